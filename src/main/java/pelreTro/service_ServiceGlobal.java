/*
 * Keeps the selected character's sprite layout and animation timing in static fields, along with a
 * shared clock used to pick frames. SetData, run by the constructor, loads this data in one of two
 * ways: intervals and loop flags come from a CharacterStatus.dat byte file if the character folder
 * has one, and fixed defaults are used otherwise. Either way, frame counts come from probing
 * numbered PNG names, and running offsets then place each animation's first frame in one flat
 * bitmap sequence. InitTopView sets the clock and AnimationNum turns elapsed clock time into a
 * frame index. All fields are static, so each load replaces the data for every reader.
 */
package pelreTro;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import mainSrc.GlobalData;

import torneVex.ImageLoadManager;

public class service_ServiceGlobal {

	/**
	 * Set only through InitTopView and InitCharacter, so they hold whatever object was passed
	 * last.
	 */
	public static service_TopView m_TopView;
	public static service_Character m_Character;
	public static boolean bRecycle =false;
	public static boolean bRecycleEnd=false;
	/**
	 * StatePoint, Timer and TimerA are first set by InitTopView; AnimationNum measures elapsed
	 * time as Timer minus TimerA.
	 */
	public static int StatePoint;
	public static long Timer;
	public static long TimerA;
	
	/**
	 * iWalk_Left and iWalk_Right are start indices into the flat bitmap sequence, iWalkNum is
	 * frames per direction, and iWalkInterval is a per-frame interval; these initial values hold
	 * until a loader runs.
	 */
	public static int iWalk_Left = 0;
	public static int iWalk_Right = 0;
	public static int iWalkNum = 4;
	public static int iWalkInterval = 10;

	public static int iTop = 0;
	public static int iTopMove = 0;
	public static int iTopMoveNum =2;
	public static int iTopMoveInterval = 20;
	
	public static int iDrop = 0;
	public static int iTouch = 0;
	
	public static int iLeft = 0;
	public static int iRight = 0;
	public static int iLeft_Move = 0;
	public static int iLeft_MoveNum = 2;
	public static int iLeft_MoveInterval = 20;
	public static int iRight_Move = 0;

	/**
	 * Each pose group has a start index, a frame count (Num), an interval and a loop flag;
	 * iAnimaPoseNumber is how many pose groups the character has.
	 */
	public static int iAnimaPoseNumber = 2;
	public static int iAnimaPose00 = 0;
	public static int iAnimaPose00Num = 4;
	public static int iAnimaPose00Interval = 10;
	public static int iAnimaPose00Loop = 1;
	
	public static int iAnimaPose01 = 0;
	public static int iAnimaPose01Num = 1;
	public static int iAnimaPose01Interval = 10;
	public static int iAnimaPose01Loop = 1;
	
	public static int iAnimaPose02 = 0;
	public static int iAnimaPose02Num = 1;
	public static int iAnimaPose02Interval = 10;
	public static int iAnimaPose02Loop = 0;
	
	public static int iAnimaPose03 = 0;
	public static int iAnimaPose03Num = 1;
	public static int iAnimaPose03Interval = 10;
	public static int iAnimaPose03Loop = 0;
	
	public static int iAnimaPose04 = 0;
	public static int iAnimaPose04Num = 1;
	public static int iAnimaPose04Interval = 10;
	public static int iAnimaPose04Loop = 0;

	public static int iAnimaPose05 = 0;
	public static int iAnimaPose05Num = 1;
	public static int iAnimaPose05Interval = 10;
	public static int iAnimaPose05Loop = 0;
	

	///////////////////////////////////////////////////생성자
	
	public service_ServiceGlobal()
	{
		// Creating an instance reloads all static data for the character currently chosen in
		// GlobalData.
		SetData();
	}
	
	public static void SetData()
	{
		Log.v("test", "ServiceGlobal Created --------------- Number : " +  Make00Number(GlobalData.GetInstance().character_call) );

		// CharacterStatus.dat 파일이 있으면 파일에서, 없으면 이미지 이름에서 데이터를 읽음
		ImageLoadManager m_Loader = new ImageLoadManager();
		
		// If the status file is present, the byte-file path is used; otherwise every timing value
		// falls back to fixed defaults.
		if(m_Loader.CheckDirectoryExists("Character" + Make00Number(GlobalData.GetInstance().character_num),"CharacterStatus.dat") ==true)
		{
			LoadCharacterDataFromTxtFile();
			Log.v("test", "ServiceGlobal DataLoad Complete by Txt File");
		}
		else
		{
			LoadCharacterDataFromImageName();
			Log.v("test", "ServiceGlobal DataLoad Complete by Image Name");
		}

	}
	
	/**
	 * Starts at 18 and is replaced by the computed total frame count when either loader finishes
	 * without error.
	 */
	public static int iSumOfBitmapNumber = 18;
	
	/**
	 * Setting Timer and TimerA to the same time makes the elapsed time zero, so the next
	 * AnimationNum returns frame 0.
	 */
	public static void InitTopView(int State, service_TopView TV, long time)
	{
		m_TopView = TV;
		StatePoint= State;
		Timer = time;
		TimerA = time;
	}
	
	public static void InitCharacter(service_Character character)
	{
		m_Character = character;
	}
	
	/**
	 * Restarts the current cycle from the present Timer value, so the next AnimationNum call
	 * begins at frame 0.
	 */
	public static void AnimationNum_New()
	{
		TimerA = Timer;
	}
	
	/**
	 * Returns which frame of a Cut-frame cycle to show, with each frame held for Frame ticks. For
	 * example, Cut=4, Frame=10 and an elapsed time of 25 give 25 % 40 = 25, then 25 / 10 = 2.
	 */
	public static int AnimationNum(int Cut, int Frame)
	{
		// Cut 은 1 Cycle 의 비트맵 장 갯수를 뜻한다.
		// Frame은 한 비트맵 을 몇 프레임 씩 보여줄건지를 나타낸다.
		
		int iNum = 0;
		
		// A zero Cut or Frame would make the modulo or division below fail, so frame 0 is returned
		// instead.
		if(Frame==0 || Cut ==0 )
		{
			iNum =0;
		}
		else 
		{
			// Once more than 1000 ticks have passed, the cycle restarts; this call returns 0 and
			// later calls count from the new TimerA.
			if ( (Timer-TimerA ) > 1000)
			{
				TimerA = Timer;
			}
			else {
				iNum = (int)(( (Timer - TimerA) % (Cut*Frame)) / Frame);
			}
		}
		
		return iNum;
	}
	
	/**
	 * The file is read one byte at a time with read(), giving values from 0 to 255, or -1 once the
	 * file runs out. The order is walk interval, left-move interval, top-move interval, pose
	 * count, then an interval and loop byte for each of poses 00 to 05. Frame counts never come
	 * from the file.
	 */
	public static void LoadCharacterDataFromTxtFile()
	{
		try {
    		FileInputStream FIS;
    		
    		ImageLoadManager m_Loader = new ImageLoadManager();
    			
    		m_Loader.GetDirectory("Character" + Make00Number(GlobalData.GetInstance().character_num),"CharacterStatus.dat");	
    		Log.v("test", "-= 해당 경로에 있는 파일을 불러옵니다 =-");		
			
			Log.v("test", m_Loader.GetDirectory("Character" + Make00Number(GlobalData.GetInstance().character_num),"CharacterStatus.dat"));
			
			// The path is built from character_num padded to two digits, e.g. folder "Character03"
			// for character 3.
			FIS = new FileInputStream( new File(m_Loader.GetDirectory("Character" + Make00Number(GlobalData.GetInstance().character_num),"CharacterStatus.dat")));
			
			//읽는 순서 중요!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
			iWalk_Left =0;
			iWalk_Right =0;
			iWalkNum= GetDataFromImageName("char_walk_left" );
			iWalkInterval= FIS.read();

			iTop =0;
			iTopMove =0;
			iDrop = 0;
			iTouch =0;
			iLeft = 0;
			iRight = 0;
			iLeft_Move = 0;
			iRight_Move = 0;
			iLeft_MoveNum= GetDataFromImageName("char_left_move");
			iLeft_MoveInterval = FIS.read();
			iTopMoveNum = GetDataFromImageName("char_top_move" );
			iTopMoveInterval = FIS.read();
			// In this path the pose count is taken from the file, not from the pose images on
			// disk.
			iAnimaPoseNumber = FIS.read();

			iAnimaPose00=0;
			iAnimaPose00Num = GetDataFromImageName("char_default" );
			iAnimaPose00Interval = FIS.read();
			iAnimaPose00Loop = FIS.read();

			iAnimaPose01=0;
			iAnimaPose01Num = GetDataFromImageName("char_pose01_" );
			iAnimaPose01Interval = FIS.read();
			iAnimaPose01Loop = FIS.read();

			iAnimaPose02=0;
			iAnimaPose02Num = GetDataFromImageName("char_pose02_" );
			iAnimaPose02Interval = FIS.read();
			iAnimaPose02Loop = FIS.read();

			iAnimaPose03=0;
			iAnimaPose03Num = GetDataFromImageName("char_pose03_");
			iAnimaPose03Interval= FIS.read();
			iAnimaPose03Loop= FIS.read();

			iAnimaPose04=0;
			iAnimaPose04Num= GetDataFromImageName("char_pose04_");
			iAnimaPose04Interval = FIS.read();
			iAnimaPose04Loop = FIS.read();

			iAnimaPose05=0;
			iAnimaPose05Num = GetDataFromImageName("char_pose05_");
			iAnimaPose05Interval = FIS.read();
			iAnimaPose05Loop = FIS.read();

			// Blocks are laid out in this order: walk left, walk right, top, top move, drop,
			// touch, left, left move, right, right move, then poses 00 to 05. For example, with
			// iWalkNum=4 and iTopMoveNum=2, walk left starts at 0, walk right at 4, top at 8, top
			// move at 9, drop at 11 and touch at 12.
			int iOffsetDescripter = 0;
			
			iWalk_Left = iOffsetDescripter;
			iOffsetDescripter += iWalkNum;
			iWalk_Right = iOffsetDescripter;
			iOffsetDescripter += iWalkNum;
			
			iTop = iOffsetDescripter;
			iOffsetDescripter += 1;
			iTopMove = iOffsetDescripter;
			iOffsetDescripter += iTopMoveNum;
			iDrop = iOffsetDescripter;
			iOffsetDescripter += 1;
			iTouch = iOffsetDescripter;
			iOffsetDescripter += 1;
			
			iLeft = iOffsetDescripter;
			iOffsetDescripter += 1;
			iLeft_Move = iOffsetDescripter;
			iOffsetDescripter += iLeft_MoveNum;
			iRight = iOffsetDescripter;
			iOffsetDescripter += 1;
			iRight_Move = iOffsetDescripter;
			// The right-move block takes its size from iLeft_MoveNum, so its frame count matches
			// the left-move count.
			iOffsetDescripter += iLeft_MoveNum;
			
			iAnimaPose00 = iOffsetDescripter;
			iOffsetDescripter += iAnimaPose00Num;
			
			iAnimaPose01 = iOffsetDescripter;
			iOffsetDescripter += iAnimaPose01Num;
			
			iAnimaPose02 = iOffsetDescripter;
			iOffsetDescripter += iAnimaPose02Num;
			
			iAnimaPose03 = iOffsetDescripter;
			iOffsetDescripter += iAnimaPose03Num;
			
			iAnimaPose04 = iOffsetDescripter;
			iOffsetDescripter += iAnimaPose04Num;
			
			iAnimaPose05 = iOffsetDescripter;
			iOffsetDescripter += iAnimaPose05Num;
			
			// The total is one past the last index, which is the number of bitmaps the layout
			// expects.
			iSumOfBitmapNumber = iOffsetDescripter;
			
			ShowLoadDataByLog();
					
        	// If any step above throws, the catch blocks only log it; fields keep whatever values
        	// were assigned before the failure and the total is not updated.
        	FIS.close();
        }
        catch(FileNotFoundException fnfe){
        	Log.v("test", "Load도중 FileNotFoundException이 발생하였습니다.");
        }
        catch(Exception e){		
        	Log.v("test", "Load도중 Exception이 발생하였습니다. : " + e);
        }	
	}

	/**
	 * Frame counts are probed from the images as in the file path, but every interval is 15 and
	 * every loop flag is 1, and the pose count is inferred from which pose images exist.
	 */
	public static void LoadCharacterDataFromImageName()
	{
		ImageLoadManager m_Loader = new ImageLoadManager();
		m_Loader.GetDirectory("Character" + Make00Number(GlobalData.GetInstance().character_num),"CharacterStatus.dat");	
		
		iWalk_Left =0;
		iWalk_Right =0;
		iWalkNum= GetDataFromImageName("char_walk_left" );
		iWalkInterval = 15;
		
		iTop =0;
		iTopMove =0;
		iDrop = 0;
		iTouch =0;
		iLeft = 0;
		iRight = 0;
		iLeft_Move = 0;
		iRight_Move = 0;
		iLeft_MoveNum= GetDataFromImageName("char_left_move" );
		iLeft_MoveInterval= 15;
		iTopMoveNum = GetDataFromImageName("char_top_move" );
		iTopMoveInterval = 15;
		
		// The checks go from pose 05 down and the first hit sets the count. For example, if
		// char_pose03_01.png exists but pose 04 and 05 do not, the count is 4 (poses 00 to 03).
		if( m_Loader.CheckDirectoryExists("Character" + Make00Number(GlobalData.GetInstance().character_num),"char_pose05_01.png") ==true)
		{
			iAnimaPoseNumber = 6;
		}
		else if( m_Loader.CheckDirectoryExists("Character" + Make00Number(GlobalData.GetInstance().character_num),"char_pose04_01.png") ==true)
		{
			iAnimaPoseNumber = 5;
		}	
		else if( m_Loader.CheckDirectoryExists("Character" + Make00Number(GlobalData.GetInstance().character_num),"char_pose03_01.png") ==true)
		{
			iAnimaPoseNumber = 4;
		}
		else if( m_Loader.CheckDirectoryExists("Character" + Make00Number(GlobalData.GetInstance().character_num),"char_pose02_01.png") ==true)
		{
			iAnimaPoseNumber = 3;
		}
		else if( m_Loader.CheckDirectoryExists("Character" + Make00Number(GlobalData.GetInstance().character_num),"char_pose01_01.png") ==true)
		{
			iAnimaPoseNumber = 2;
		}
		else
		{
			iAnimaPoseNumber = 1;
		}

		iAnimaPose00=0;
		iAnimaPose00Num = GetDataFromImageName("char_default" );
		iAnimaPose00Interval = 15;
		iAnimaPose00Loop = 1;

		iAnimaPose01=0;
		iAnimaPose01Num = GetDataFromImageName("char_pose01_" );
		iAnimaPose01Interval = 15;
		iAnimaPose01Loop = 1;

		iAnimaPose02=0;
		iAnimaPose02Num = GetDataFromImageName("char_pose02_" );
		iAnimaPose02Interval = 15;
		iAnimaPose02Loop = 1;

		iAnimaPose03=0;
		iAnimaPose03Num = GetDataFromImageName("char_pose03_" );
		iAnimaPose03Interval= 15;
		iAnimaPose03Loop= 1;

		iAnimaPose04=0;
		iAnimaPose04Num= GetDataFromImageName("char_pose04_" );
		iAnimaPose04Interval = 15;
		iAnimaPose04Loop = 1;

		iAnimaPose05=0;
		iAnimaPose05Num = GetDataFromImageName("char_pose05_" );
		iAnimaPose05Interval = 15;
		iAnimaPose05Loop = 1;
		
		// This uses the same offset layout as the file path, so both paths give identical indices
		// for identical frame counts.
		int iOffsetDescripter = 0;
		
		iWalk_Left = iOffsetDescripter;
		iOffsetDescripter += iWalkNum;
		iWalk_Right = iOffsetDescripter;
		iOffsetDescripter += iWalkNum;
		iTop = iOffsetDescripter;
		iOffsetDescripter += 1;
		iTopMove = iOffsetDescripter;
		iOffsetDescripter += iTopMoveNum;
		iDrop = iOffsetDescripter;
		iOffsetDescripter += 1;
		iTouch = iOffsetDescripter;
		iOffsetDescripter += 1;
		
		iLeft = iOffsetDescripter;
		iOffsetDescripter += 1;
		iLeft_Move = iOffsetDescripter;
		iOffsetDescripter += iLeft_MoveNum;
		iRight = iOffsetDescripter;
		iOffsetDescripter += 1;
		iRight_Move = iOffsetDescripter;
		iOffsetDescripter += iLeft_MoveNum;

		iAnimaPose00 = iOffsetDescripter;
		iOffsetDescripter += iAnimaPose00Num;
		
		iAnimaPose01 = iOffsetDescripter;
		iOffsetDescripter += iAnimaPose01Num;
		
		iAnimaPose02 = iOffsetDescripter;
		iOffsetDescripter += iAnimaPose02Num;
		
		iAnimaPose03 = iOffsetDescripter;
		iOffsetDescripter += iAnimaPose03Num;
		
		iAnimaPose04 = iOffsetDescripter;
		iOffsetDescripter += iAnimaPose04Num;
		
		iAnimaPose05 = iOffsetDescripter;
		iOffsetDescripter += iAnimaPose05Num;
		
		iSumOfBitmapNumber = iOffsetDescripter;
		
		ShowLoadDataByLog();
	}

	
	/**
	 * Pads to two digits: 7 gives "07", 12 gives "12" and 100 gives "100". A negative number such
	 * as -3 also takes the else branch and gives "0-3".
	 */
	public static String Make00Number(int number)
	{
		String result;
		
		if (number>=10)
		{
			result = ""+number;
		}
		else
		{
			result = "0"+number;
		}
		
		return result;
	}
	
	/**
	 * Counts consecutive frames by probing str_Instance + "01.png", "02.png" and so on in the
	 * character folder. The first missing index i gives i-1, so files 01 to 03 give 3. Numbering
	 * after a gap is ignored, and if 01 is missing the result is 0.
	 */
	public static int GetDataFromImageName(String str_Instance)
	{
		int iInstance = 0;
		
		ImageLoadManager m_Loader = new ImageLoadManager();
		
		// If all 99 files exist the loop ends without a break and iInstance stays 0.
		for(int i=1; i<=99; i++)
		{
			if(m_Loader.CheckDirectoryExists("Character" + Make00Number(GlobalData.GetInstance().character_num),str_Instance + Make00Number(i) +".png" ) ==false)
			{
				iInstance = i-1;// 파일이 존재하지 않으면 그 전까지 존재하는 이미지 개수를 의미하므로 -1을 해줌
				break;
			}
		}
		
		return iInstance;
	}
	
	/**
	 * Writes every loaded field and the bitmap total to the verbose log under the "test" tag; both
	 * loaders call it last so the computed offsets can be checked.
	 */
	public static void ShowLoadDataByLog()
	{
    	Log.v("test" ,"불러온 데이터 iWalk_Left\t\t\t: " + iWalk_Left);
    	Log.v("test" ,"불러온 데이터 iWalk_Right\t\t\t: " + iWalk_Right);
    	Log.v("test" ,"불러온 데이터 iWalkNum\t\t\t\t: " + iWalkNum);
    	Log.v("test" ,"불러온 데이터 iWalkInterval\t\t\t: " + iWalkInterval);
    	Log.v("test" ,"불러온 데이터 iTop\t\t\t\t\t: " + iTop);
    	Log.v("test" ,"불러온 데이터 iTopMove\t\t\t\t: " + iTopMove);
    	Log.v("test" ,"불러온 데이터 iTopMoveNum\t\t\t: " + iTopMoveNum);
    	Log.v("test" ,"불러온 데이터 iTopMoveInterval\t\t: " + iTopMoveInterval);
    	Log.v("test" ,"불러온 데이터 iLeft\t\t\t\t\t: " + iLeft);
    	Log.v("test" ,"불러온 데이터 iRight\t\t\t\t: " + iRight);
    	Log.v("test" ,"불러온 데이터 iLeft_Move\t\t\t: " + iLeft_Move);
    	Log.v("test" ,"불러온 데이터 iRight_Move\t\t\t: " + iRight_Move);
    	Log.v("test" ,"불러온 데이터 iLeftMoveNum\t\t\t: " + iLeft_MoveNum);
    	Log.v("test" ,"불러온 데이터 iLeftMoveInterval\t\t: " + iLeft_MoveInterval);
    	Log.v("test" ,"불러온 데이터 iDrop\t\t\t\t\t: " + iDrop);
    	Log.v("test" ,"불러온 데이터 iTouch\t\t\t\t: " + iTouch);
    	Log.v("test" ,"불러온 데이터 iAnimaPoseNumber\t\t: " + iAnimaPoseNumber);
    	Log.v("test" ,"불러온 데이터 iAnimaPose00\t\t\t: " + iAnimaPose00);
    	Log.v("test" ,"불러온 데이터 iAnimaPose00Num\t\t: " + iAnimaPose00Num);
    	Log.v("test" ,"불러온 데이터 iAnimaPose00Interval\t: " + iAnimaPose00Interval);
    	Log.v("test" ,"불러온 데이터 iAnimaPose00Loop\t\t: " + iAnimaPose00Loop);
    	Log.v("test" ,"불러온 데이터 iAnimaPose01\t\t\t: " + iAnimaPose01);
    	Log.v("test" ,"불러온 데이터 iAnimaPose01Num\t\t: " + iAnimaPose01Num);
    	Log.v("test" ,"불러온 데이터 iAnimaPose01Interval\t: " + iAnimaPose01Interval);
    	Log.v("test" ,"불러온 데이터 iAnimaPose01Loop\t\t: " + iAnimaPose01Loop);
    	Log.v("test" ,"불러온 데이터 iAnimaPose02\t\t\t: " + iAnimaPose02);
    	Log.v("test" ,"불러온 데이터 iAnimaPose02Num\t\t: " + iAnimaPose02Num);
    	Log.v("test" ,"불러온 데이터 iAnimaPose02Interval\t: " + iAnimaPose02Interval);
    	Log.v("test" ,"불러온 데이터 iAnimaPose02Loop\t\t: " + iAnimaPose02Loop);
    	Log.v("test" ,"불러온 데이터 iAnimaPose03\t\t\t: " + iAnimaPose03);
    	Log.v("test" ,"불러온 데이터 iAnimaPose03Num\t\t: " + iAnimaPose03Num);
    	Log.v("test" ,"불러온 데이터 iAnimaPose03Interval\t: " + iAnimaPose03Interval);
    	Log.v("test" ,"불러온 데이터 iAnimaPose03Loop\t\t: " + iAnimaPose03Loop);
    	Log.v("test" ,"불러온 데이터 iAnimaPose04\t\t\t: " + iAnimaPose04);
    	Log.v("test" ,"불러온 데이터 iAnimaPose04Num\t\t: " + iAnimaPose04Num);
    	Log.v("test" ,"불러온 데이터 iAnimaPose04Interval\t: " + iAnimaPose04Interval);
    	Log.v("test" ,"불러온 데이터 iAnimaPose04Loop\t\t: " + iAnimaPose04Loop);
    	Log.v("test" ,"불러온 데이터 iAnimaPose05\t\t\t: " + iAnimaPose05);
    	Log.v("test" ,"불러온 데이터 iAnimaPose05Num\t\t: " + iAnimaPose05Num);
    	Log.v("test" ,"불러온 데이터 iAnimaPose05Interval\t: " + iAnimaPose05Interval);
    	Log.v("test" ,"불러온 데이터 iAnimaPose05Loop\t\t: " + iAnimaPose05Loop);

    	Log.v("test" ,"총 Bitmap의 갯수 : " + iSumOfBitmapNumber);
	}
}
