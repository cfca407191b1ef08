/*
 * Drives the animation-settings editor one step at a time. Each tap stores m_Layer04's iAnswer1
 * and, where used, iAnswer2 into the field for iCurrentLevel, then advances the level. Level 4
 * sets how many extra poses follow, which moves iLastLevel. After the last level the stored values
 * are written through ImageLoadManager, notices are shown, the fields are reset and only m_Layer03
 * is left visible. Sprite_ButtonEditorPrev and Sprite_ButtonEditor read iCurrentLevel, and the
 * Prev button also lowers it.
 */
package dordeTia;

import android.widget.Toast;

import baseClass.Global;
import baseClass.Sprite_Touch;

import mainSrc.GlobalSaveData;
import mainSrc.MainDirector;

import torneVex.ImageLoadManager;

public class Sprite_ButtonEditorNext extends Sprite_Touch {
	/**
	 * Current editor step, from 0 up to iLastLevel; other sprites read and change it.
	 */
	public int iCurrentLevel;
	/**
	 * Final step index: 4 until level 4 is answered, then 4 plus the extra pose count.
	 */
	public int iLastLevel;
	
	int iWalkInterval;
	int iclimbingInterval;
	int ihangclimbingInterval;
	int iAnimaPoseNumber;
	int iAnimaPose00Interval;
	int iAnimaPose00Loop;
	int iAnimaPose01Interval;
	int iAnimaPose01Loop;
	int iAnimaPose02Interval;
	int iAnimaPose02Loop;
	int iAnimaPose03Interval;
	int iAnimaPose03Loop;
	int iAnimaPose04Interval;
	int iAnimaPose04Loop;
	int iAnimaPose05Interval;
	int iAnimaPose05Loop;

	
	public Sprite_ButtonEditorNext(int res_id, int img_x, int img_y, float p_x, float p_y)
	{
		super(res_id, img_x, img_y, p_x, p_y);
		SetAllVariableFree();
	}
	
	/**
	 * Restores the defaults: level 0, last level 4, every interval 10, one pose and each pose loop
	 * 1. Called on creation and after the file is written.
	 */
	public void SetAllVariableFree()
	 {
		 iCurrentLevel=0;
		 iLastLevel=4;
		 
		  iWalkInterval=10;
		  iclimbingInterval=10;
		  ihangclimbingInterval=10;
		  
		  iAnimaPoseNumber=1;
		  
		  iAnimaPose00Interval=10;
		  iAnimaPose00Loop=1;
		  iAnimaPose01Interval=10;
		  iAnimaPose01Loop=1;
		  iAnimaPose02Interval=10;
		  iAnimaPose02Loop=1;
		  iAnimaPose03Interval=10;
		  iAnimaPose03Loop=1;
		  iAnimaPose04Interval=10;
		  iAnimaPose04Loop=1;
		  iAnimaPose05Interval=10;
		  iAnimaPose05Loop=1;
	 }
	
	@Override
	public void Touch_Down(float p_x, float p_y, MainDirector m_director) {
		
		paint.setAlpha(100);
	}
	@Override
	public void Touch_RangeOut() {
		paint.setAlpha(255);
	}
	@Override
	public void Touch_DownAndUp(float p_x, float p_y, MainDirector m_director) 
	{
		paint.setAlpha(255);
		m_director.m_Scene01.m_Layer04.bTxtChanger=false;
		
		switch(iCurrentLevel)
		{
		case 0: // stand interval
			iAnimaPose00Interval=m_director.m_Scene01.m_Layer04.iAnswer1;
			iAnimaPose00Loop=m_director.m_Scene01.m_Layer04.iAnswer2;
			break;
		case 1: // walk interval
			iWalkInterval=m_director.m_Scene01.m_Layer04.iAnswer1;
			break;
		case 2: // climbing interval
			iclimbingInterval=m_director.m_Scene01.m_Layer04.iAnswer1;
			break;
		case 3: // hang climbing interval
			ihangclimbingInterval=m_director.m_Scene01.m_Layer04.iAnswer1;
			break;
		case 4: // number of extra poses
			iAnimaPoseNumber=m_director.m_Scene01.m_Layer04.iAnswer1;
			// Pose 00 is the standing pose set at level 0, so answering 2 gives iLastLevel 6 and
			// levels 5 and 6 fill poses 01 and 02. The count then becomes 3 so that it includes
			// pose 00.
			iLastLevel=4+iAnimaPoseNumber;
			iAnimaPoseNumber++;
			break;
		case 5:
			iAnimaPose01Interval=m_director.m_Scene01.m_Layer04.iAnswer1;
			iAnimaPose01Loop=m_director.m_Scene01.m_Layer04.iAnswer2;
			break;
		case 6:
			iAnimaPose02Interval=m_director.m_Scene01.m_Layer04.iAnswer1;
			iAnimaPose02Loop=m_director.m_Scene01.m_Layer04.iAnswer2;
			break;
		case 7:
			iAnimaPose03Interval=m_director.m_Scene01.m_Layer04.iAnswer1;
			iAnimaPose03Loop=m_director.m_Scene01.m_Layer04.iAnswer2;
			break;
		case 8:
			iAnimaPose04Interval=m_director.m_Scene01.m_Layer04.iAnswer1;
			iAnimaPose04Loop=m_director.m_Scene01.m_Layer04.iAnswer2;
			break;
		case 9:
			iAnimaPose05Interval=m_director.m_Scene01.m_Layer04.iAnswer1;
			iAnimaPose05Loop=m_director.m_Scene01.m_Layer04.iAnswer2;
			break;
		}
		
		// The step that reaches iLastLevel still saves its own answer above before the file is
		// written.
		if(iCurrentLevel<iLastLevel)
		{
			iCurrentLevel++;
		}
		else
		{
			// Written before SetAllVariableFree below, which would otherwise replace the collected
			// values with defaults.
			CreateCharacterStatusFile();
			
			if(GlobalSaveData.GetInstance().iLanguage==0)
			{
				Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "CharacterStaus.dat was created in editor folder.", Toast.LENGTH_SHORT).show();
				Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "You can apply this, if you replace file to where the images are.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "CharacterStaus.dat 파일이 editor 폴더에 만들어졌습니다.", Toast.LENGTH_SHORT).show();
				Toast.makeText(Global.GetInstance().m_activity.getApplicationContext(), "이것은 이미지가 들어있는 폴더에 넣으시면 적용하실 수 있습니다.", Toast.LENGTH_SHORT).show();
			}
			
			SetAllVariableFree();
			
			// All four layers are hidden first, then m_Layer03 alone is shown again.
			m_director.m_Scene01.m_Layer01.visible=false;
			m_director.m_Scene01.m_Layer02.visible=false;
			m_director.m_Scene01.m_Layer03.visible=false;
			m_director.m_Scene01.m_Layer04.visible=false;
			m_director.m_Scene01.m_Layer03.visible=true;
		}
	}
	
	@Override
	public boolean Touch_Check(
			float p_x, //Touch position_x
			float p_y  //Touch position_y
	)
	{
		if(bit_img!=null)
		{
			// Same hit test as Sprite_ButtonEditor, but 3 bitmap widths wide and 2 heights tall.
			if(
			(p_x >= position_x*Global.GetInstance().dnst_w-bit_img.getWidth()*position_ax*3 )
			&&
			(p_y >= position_y*Global.GetInstance().dnst_h-bit_img.getHeight()*position_ay*2 )
			&&
			(p_x <= position_x*Global.GetInstance().dnst_w-bit_img.getWidth()*(position_ax-1)*3 )
			&&
			(p_y <= position_y*Global.GetInstance().dnst_h-bit_img.getHeight()*(position_ay-1)*2 ))
			{
				return true;
			}
			else
			{
				//if finger is out of the image, set variables as false
				DownAndUp=false;
				Touch_RangeOut();
			}
		}
		return false;
	}
	
	/**
	 * Passes every collected value, with iAnimaPoseNumber counting pose 00, to ImageLoadManager;
	 * the notices above tell the user this produces CharacterStaus.dat in the editor folder.
	 */
	public void CreateCharacterStatusFile()
	{
		ImageLoadManager m_Loader=new ImageLoadManager();
		m_Loader.CreateCharacterStatusFileInEditor(
				iWalkInterval,
				iclimbingInterval,
				ihangclimbingInterval,

				iAnimaPoseNumber,

				iAnimaPose00Interval,
				iAnimaPose00Loop,

				iAnimaPose01Interval,
				iAnimaPose01Loop,

				iAnimaPose02Interval,
				iAnimaPose02Loop,

				iAnimaPose03Interval,
				iAnimaPose03Loop,

				iAnimaPose04Interval,
				iAnimaPose04Loop,

				iAnimaPose05Interval,
				iAnimaPose05Loop

				);
	}
}
