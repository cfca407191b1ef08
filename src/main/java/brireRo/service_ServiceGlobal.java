/*
 * Keeps the sprite layout and timing of the selected character in static fields. For each
 * animation it holds a start index into one combined image sequence, a frame count, a frame
 * interval and a loop flag. SetData fills them from the character folder: from CharacterStatus.dat
 * byte by byte when that file exists, otherwise from fixed defaults. Either way, frame counts come
 * from probing numbered PNG files, and offsets follow one fixed order. AnimationNum maps the
 * shared Timer and TimerA to a frame index.
 */
package brireRo;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import mainSrc.GlobalData;

import torneVex.ImageLoadManager;

public class service_ServiceGlobal {
	/**
	 * Set only by InitCharacter and InitTopView in this class.
	 */
	public static service_Character m_Character;
	public static service_TopView m_TopView;

	// WipeOut Data
	public static boolean bRecycle = false;
	/**
	 * The renderer reads these flags each frame. Once bRecycle is set, it recycles the character's
	 * bitmaps and sets bRecycleEnd. On the next frame, it asks the activity to stop the service
	 * view.
	 */
	public static boolean bRecycleEnd = false;

	// Walk Frame
	public static int iWalk_Left = 0;
	public static int iWalk_Right = 0;
	/**
	 * These defaults stand until SetData runs; a loader that completes reassigns every count,
	 * interval, loop flag and offset field below.
	 */
	public static int iWalkNum = 4;
	public static int iWalkInterval = 10;

	// TopView Frame
	public static int iTop = 0;
	public static int iTopMove = 0;
	public static int iTopMoveNum = 2;
	public static int iTopMoveInterval = 20;

	// Cross Data
	public static int iDrop = 0;
	public static int iTouch = 0;
	public static int iLeft = 0;
	public static int iRight = 0;

	// Move View
	public static int iLeft_Move = 0;
	public static int iLeft_MoveNum = 2;
	public static int iLeft_MoveInterval = 20;
	public static int iRight_Move = 0;
	// Animation View
	public static int StatePoint;
	public static int iAnimaPoseNumber = 2;

	/**
	 * Each pose block is a start offset, a frame count, a per-frame interval and a loop flag. All
	 * six blocks always receive offsets, while iAnimaPoseNumber holds the pose count found or
	 * read.
	 */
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

	/**
	 * Each loader sets this to the end of the last pose block, the total number of slots in the
	 * combined sequence.
	 */
	public static int iSumOfBitmapNumber = 18;

	/**
	 * AnimationNum measures elapsed time as Timer - TimerA.
	 */
	public static long Timer;
	public static long TimerA;

	// ==============

	public service_ServiceGlobal() {
		// Constructing an instance only reloads the static data, which every caller shares.
		SetData();
	}

	public static void SetData() {

		Log.v("test", "ServiceGlobal Created --------------- Number : "
				+ Make00Number(GlobalData.GetInstance().character_call));

		ImageLoadManager m_Loader = new ImageLoadManager();
		// Whether CharacterStatus.dat is in the character folder decides the loader; the
		// file-based loader wins when it is.
		if (m_Loader.CheckDirectoryExists(
				"Character"
						+ Make00Number(GlobalData.GetInstance().character_num),
				"CharacterStatus.dat")) {
			LoadCharacterDataFromTxtFile();
			Log.v("test", "ServiceGlobal DataLoad Complete by Txt File");
		} else {
			LoadCharacterDataFromImageName();
			Log.v("test", "ServiceGlobal DataLoad Complete by Image Name");
		}
	}

	/**
	 * Stores the top view and its state, and sets Timer and TimerA equal so AnimationNum starts
	 * from frame 0.
	 */
	public static void InitTopView(int State, service_TopView TV, long time) {
		m_TopView = TV;
		StatePoint = State;

		Timer = time;
		TimerA = time;
	}

	public static void InitCharacter(service_Character character) {
		m_Character = character;
	}

	// 시간관련 함수

	public static void AnimationNum_New() {
		// Restarts the current animation: with TimerA equal to Timer, the next AnimationNum call
		// returns frame 0.
		TimerA = Timer;
	}

	/**
	 * Returns the frame index for Cut frames, each lasting Frame time units, as ((Timer - TimerA)
	 * % (Cut * Frame)) / Frame. For Cut 4, Frame 10 and 57 elapsed, 57 % 40 = 17 and 17 / 10 = 1.
	 * A zero Cut or Frame returns 0 instead of dividing by zero. Once elapsed passes 1000, the
	 * call moves TimerA up to Timer and returns 0, so the cycle restarts.
	 */
	public static int AnimationNum(int Cut, int Frame) {
		int i = 0;
		if (Frame == 0 || Cut == 0) {
			return 0;
		}
		if (Timer - TimerA > 1000) {
			TimerA = Timer;
		} else {
			i = (int) ((Timer - TimerA) % (Cut * Frame) / (Frame));
		}
		return i;
	}

	// --------------------------------------------setting data
	public static void LoadCharacterDataFromTxtFile() {
		// Reads single unsigned bytes with FIS.read() in a fixed order: walk interval, left-move
		// interval, top-move interval, pose count, then interval and loop flag for poses 00 to 05,
		// sixteen bytes in all. read() yields -1 once the file ends. Frame counts still come from
		// image probing, not from the file.
		try {
			ImageLoadManager m_Loader = new ImageLoadManager();
			m_Loader.GetDirectory(
					"Character"
							+ Make00Number(GlobalData.GetInstance().character_num),
					"CharacterStatus.dat");

			Log.v("test", "-= 해당 경로에 있는 파일을 불러옵니다 =-");
			Log.v("test",
					m_Loader.GetDirectory(
							"Character"
									+ Make00Number(GlobalData.GetInstance().character_num),
							"CharacterStatus.dat"));
			FileInputStream FIS = new FileInputStream(
					new File(
							m_Loader.GetDirectory(
									"Character"
											+ Make00Number(GlobalData.GetInstance().character_num),
									"CharacterStatus.dat")));

			// Data Read

			iWalk_Left = 0;
			iWalk_Right = 0;
			iWalkNum = GetDataFromImageName("char_walk_left");
			iWalkInterval = FIS.read();

			iTop = 0;
			iTopMove = 0;
			iDrop = 0;
			iTouch = 0;
			iLeft = 0;
			iRight = 0;
			iLeft_Move = 0;
			iRight_Move = 0;
			iLeft_MoveNum = GetDataFromImageName("char_left_move");
			iLeft_MoveInterval = FIS.read();
			iTopMoveNum = GetDataFromImageName("char_top_move");
			iTopMoveInterval = FIS.read();
			iAnimaPoseNumber = FIS.read();

			iAnimaPose00 = 0;
			iAnimaPose00Num = GetDataFromImageName("char_default");
			iAnimaPose00Interval = FIS.read();
			iAnimaPose00Loop = FIS.read();

			iAnimaPose01 = 0;

			iAnimaPose01Num = GetDataFromImageName("char_pose01_");
			iAnimaPose01Interval = FIS.read();
			iAnimaPose01Loop = FIS.read();

			iAnimaPose02 = 0;
			iAnimaPose02Num = GetDataFromImageName("char_pose02_");
			iAnimaPose02Interval = FIS.read();
			iAnimaPose02Loop = FIS.read();

			iAnimaPose03 = 0;
			iAnimaPose03Num = GetDataFromImageName("char_pose03_");
			iAnimaPose03Interval = FIS.read();
			iAnimaPose03Loop = FIS.read();

			iAnimaPose04 = 0;
			iAnimaPose04Num = GetDataFromImageName("char_pose04_");
			iAnimaPose04Interval = FIS.read();
			iAnimaPose04Loop = FIS.read();

			iAnimaPose05 = 0;
			iAnimaPose05Num = GetDataFromImageName("char_pose05_");
			iAnimaPose05Interval = FIS.read();
			iAnimaPose05Loop = FIS.read();

			// offset Code

			int iOffsetDescripter = 0;

			// Lays every animation end to end in this order. Example: with walk 4, top move 2,
			// left move 2, pose00 4 and other poses 1, the offsets are walk left 0, walk right 4,
			// top 8, top move 9, drop 11, touch 12, left 13, left move 14, right 16, right move
			// 17, pose00 19, pose01 23, pose02 24, pose03 25, pose04 26 and pose05 27, for a total
			// of 28.
			iWalk_Left = iOffsetDescripter;
			iOffsetDescripter += iWalkNum;

			iWalk_Right = iOffsetDescripter;
			iOffsetDescripter += iWalkNum;

			iTop = iOffsetDescripter;
			iOffsetDescripter++;

			iTopMove = iOffsetDescripter;
			iOffsetDescripter += iTopMoveNum;

			iDrop = iOffsetDescripter;
			iOffsetDescripter++;

			iTouch = iOffsetDescripter;
			iOffsetDescripter++;

			iLeft = iOffsetDescripter;
			iOffsetDescripter++;

			iLeft_Move = iOffsetDescripter;
			iOffsetDescripter += iLeft_MoveNum;

			iRight = iOffsetDescripter;
			iOffsetDescripter++;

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
			FIS.close();
		} catch (FileNotFoundException e) {
			// An exception leaves the fields assigned before it with their new values, and skips
			// the offset pass and the log.
			Log.v("test",
					"Load도중 FileNotFoundException이 발생하였습니다.");
		} catch (Exception e) {
			Log.v("test", "Load도중 Exception이 발생하였습니다. : " + e);
		}
	}

	/**
	 * Uses an interval of 15 for every animation and a loop flag of 1 for every pose, taking all
	 * frame counts from image probing.
	 */
	public static void LoadCharacterDataFromImageName() {
		ImageLoadManager m_Loader = new ImageLoadManager();
		m_Loader.GetDirectory(
				"Character"
						+ Make00Number(GlobalData.GetInstance().character_num),
				"CharacterStatus.dat");

		iWalk_Left = 0;
		iWalk_Right = 0;
		iWalkNum = GetDataFromImageName("char_walk_left");
		iWalkInterval = 15;

		iTop = 0;
		iTopMove = 0;
		iDrop = 0;
		iTouch = 0;
		iLeft = 0;
		iRight = 0;
		iLeft_Move = 0;
		iRight_Move = 0;
		iLeft_MoveNum = GetDataFromImageName("char_left_move");
		iLeft_MoveInterval = 15;
		iTopMoveNum = GetDataFromImageName("char_top_move");
		iTopMoveInterval = 15;

		// The highest pose whose first image exists sets the pose count. For example,
		// char_pose02_01.png present with no pose03 to pose05 first image gives 3; no pose images
		// at all gives 1. Only each pose's first image is checked.
		if (m_Loader.CheckDirectoryExists(
				"Character"
						+ Make00Number(GlobalData.GetInstance().character_num),
				"char_pose05_01.png")) {
			iAnimaPoseNumber = 6;
		} else if (m_Loader.CheckDirectoryExists(
				"Character"
						+ Make00Number(GlobalData.GetInstance().character_num),
				"char_pose04_01.png")) {
			iAnimaPoseNumber = 5;
		} else if (m_Loader.CheckDirectoryExists(
				"Character"
						+ Make00Number(GlobalData.GetInstance().character_num),
				"char_pose03_01.png")) {
			iAnimaPoseNumber = 4;
		} else if (m_Loader.CheckDirectoryExists(
				"Character"
						+ Make00Number(GlobalData.GetInstance().character_num),
				"char_pose02_01.png")) {
			iAnimaPoseNumber = 3;
		} else if (m_Loader.CheckDirectoryExists(
				"Character"
						+ Make00Number(GlobalData.GetInstance().character_num),
				"char_pose01_01.png")) {
			iAnimaPoseNumber = 2;
		} else {
			iAnimaPoseNumber = 1;
		}

		iAnimaPose00 = 0;
		iAnimaPose00Num = GetDataFromImageName("char_default");
		iAnimaPose00Interval = 15;
		iAnimaPose00Loop = 1;

		iAnimaPose01 = 0;

		iAnimaPose01Num = GetDataFromImageName("char_pose01_");
		iAnimaPose01Interval = 15;
		iAnimaPose01Loop = 1;

		iAnimaPose02 = 0;
		iAnimaPose02Num = GetDataFromImageName("char_pose02_");
		iAnimaPose02Interval = 15;
		iAnimaPose02Loop = 1;

		iAnimaPose03 = 0;
		iAnimaPose03Num = GetDataFromImageName("char_pose03_");
		iAnimaPose03Interval = 15;
		iAnimaPose03Loop = 1;

		iAnimaPose04 = 0;
		iAnimaPose04Num = GetDataFromImageName("char_pose04_");
		iAnimaPose04Interval = 15;
		iAnimaPose04Loop = 1;

		iAnimaPose05 = 0;
		iAnimaPose05Num = GetDataFromImageName("char_pose05_");
		iAnimaPose05Interval = 15;
		iAnimaPose05Loop = 1;

		// offset Code

		int iOffsetDescripter = 0;

		// Same layout as the file loader, so both sources give the same offsets for the same set
		// of images.
		iWalk_Left = iOffsetDescripter;
		iOffsetDescripter += iWalkNum;

		iWalk_Right = iOffsetDescripter;
		iOffsetDescripter += iWalkNum;

		iTop = iOffsetDescripter;
		iOffsetDescripter++;

		iTopMove = iOffsetDescripter;
		iOffsetDescripter += iTopMoveNum;

		iDrop = iOffsetDescripter;
		iOffsetDescripter++;

		iTouch = iOffsetDescripter;
		iOffsetDescripter++;

		iLeft = iOffsetDescripter;
		iOffsetDescripter++;

		iLeft_Move = iOffsetDescripter;
		iOffsetDescripter += iLeft_MoveNum;

		iRight = iOffsetDescripter;
		iOffsetDescripter++;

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
	 * Pads single digits to two characters for file and folder names: 7 gives "07", 12 gives "12",
	 * 100 gives "100".
	 */
	public static String Make00Number(int i) {
		String str;
		if (i >= 10) {
			str = "" + i;
		} else {
			str = "0" + i;
		}
		return str;
	}

	/**
	 * Counts consecutive images named prefix01.png, prefix02.png and onward in the character
	 * folder, stopping at the first missing one. For example, char_walk_left01 to 04 present with
	 * 05 missing returns 4; a missing 01 returns 0.
	 */
	public static int GetDataFromImageName(String str_Instance) {
		int iInstance = 0;

		ImageLoadManager m_Loader = new ImageLoadManager();
		// If all 99 names exist, the loop ends without a miss and the result stays 0.
		for (int i = 1; i <= 99; i++) {

			if (m_Loader.CheckDirectoryExists(
					"Character"
							+ Make00Number(GlobalData.GetInstance().character_num),
					str_Instance + Make00Number(i) + ".png") == false) {
				iInstance = i - 1;
				break;
			}

		}

		return iInstance;
	}

	/**
	 * Called after the offset pass, so the logged offsets are the final ones; everything goes to
	 * verbose level under the tag "test".
	 */
	public static void ShowLoadDataByLog() {
		Log.v("test", "불러온 데이터 iWalk_Left\t\t\t: "
				+ iWalk_Left);
		Log.v("test", "불러온 데이터 iWalk_Right\t\t\t: "
				+ iWalk_Right);
		Log.v("test", "불러온 데이터 iWalkNum\t\t\t\t: " + iWalkNum);
		Log.v("test", "불러온 데이터 iWalkInterval\t\t\t: "
				+ iWalkInterval);
		Log.v("test", "불러온 데이터 iTop\t\t\t\t\t: " + iTop);
		Log.v("test", "불러온 데이터 iTopMove\t\t\t\t: "
				+ iTopMove);
		Log.v("test", "불러온 데이터 iTopMoveNum\t\t\t: "
				+ iTopMoveNum);
		Log.v("test", "불러온 데이터 iTopMoveInterval\t\t: "
				+ iTopMoveInterval);
		Log.v("test", "불러온 데이터 iLeft\t\t\t\t\t: " + iLeft);
		Log.v("test", "불러온 데이터 iRight\t\t\t\t: " + iRight);
		Log.v("test", "불러온 데이터 iLeft_Move\t\t\t: "
				+ iLeft_Move);
		Log.v("test", "불러온 데이터 iRight_Move\t\t\t: "
				+ iRight_Move);
		Log.v("test", "불러온 데이터 iLeftMoveNum\t\t\t: "
				+ iLeft_MoveNum);
		Log.v("test", "불러온 데이터 iLeftMoveInterval\t\t: "
				+ iLeft_MoveInterval);
		Log.v("test", "불러온 데이터 iDrop\t\t\t\t\t: " + iDrop);
		Log.v("test", "불러온 데이터 iTouch\t\t\t\t: " + iTouch);
		Log.v("test", "불러온 데이터 iAnimaPoseNumber\t\t: "
				+ iAnimaPoseNumber);
		Log.v("test", "불러온 데이터 iAnimaPose00\t\t\t: "
				+ iAnimaPose00);
		Log.v("test", "불러온 데이터 iAnimaPose00Num\t\t: "
				+ iAnimaPose00Num);
		Log.v("test", "불러온 데이터 iAnimaPose00Interval\t: "
				+ iAnimaPose00Interval);
		Log.v("test", "불러온 데이터 iAnimaPose00Loop\t\t: "
				+ iAnimaPose00Loop);
		Log.v("test", "불러온 데이터 iAnimaPose01\t\t\t: "
				+ iAnimaPose01);
		Log.v("test", "불러온 데이터 iAnimaPose01Num\t\t: "
				+ iAnimaPose01Num);
		Log.v("test", "불러온 데이터 iAnimaPose01Interval\t: "
				+ iAnimaPose01Interval);
		Log.v("test", "불러온 데이터 iAnimaPose01Loop\t\t: "
				+ iAnimaPose01Loop);
		Log.v("test", "불러온 데이터 iAnimaPose02\t\t\t: "
				+ iAnimaPose02);
		Log.v("test", "불러온 데이터 iAnimaPose02Num\t\t: "
				+ iAnimaPose02Num);
		Log.v("test", "불러온 데이터 iAnimaPose02Interval\t: "
				+ iAnimaPose02Interval);
		Log.v("test", "불러온 데이터 iAnimaPose02Loop\t\t: "
				+ iAnimaPose02Loop);
		Log.v("test", "불러온 데이터 iAnimaPose03\t\t\t: "
				+ iAnimaPose03);
		Log.v("test", "불러온 데이터 iAnimaPose03Num\t\t: "
				+ iAnimaPose03Num);
		Log.v("test", "불러온 데이터 iAnimaPose03Interval\t: "
				+ iAnimaPose03Interval);
		Log.v("test", "불러온 데이터 iAnimaPose03Loop\t\t: "
				+ iAnimaPose03Loop);
		Log.v("test", "불러온 데이터 iAnimaPose04\t\t\t: "
				+ iAnimaPose04);
		Log.v("test", "불러온 데이터 iAnimaPose04Num\t\t: "
				+ iAnimaPose04Num);
		Log.v("test", "불러온 데이터 iAnimaPose04Interval\t: "
				+ iAnimaPose04Interval);
		Log.v("test", "불러온 데이터 iAnimaPose04Loop\t\t: "
				+ iAnimaPose04Loop);
		Log.v("test", "불러온 데이터 iAnimaPose05\t\t\t: "
				+ iAnimaPose05);
		Log.v("test", "불러온 데이터 iAnimaPose05Num\t\t: "
				+ iAnimaPose05Num);
		Log.v("test", "불러온 데이터 iAnimaPose05Interval\t: "
				+ iAnimaPose05Interval);
		Log.v("test", "불러온 데이터 iAnimaPose05Loop\t\t: "
				+ iAnimaPose05Loop);
		Log.v("test", "총 Bitmap의 갯수 : "
				+ iSumOfBitmapNumber);
	}
}
