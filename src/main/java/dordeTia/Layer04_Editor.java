/*
 * Builds the editor page: a background, question and title images, two answer rows with left/right
 * arrow buttons, and Next/Prev buttons. update() is called each frame and does two things. When
 * the global language changes, it swaps the language-specific images. Then it lays out the page
 * for spd_Next.iCurrentLevel, setting visibility, answer ranges and answer text. Question 1's
 * image is loaded and iAnswer1 is reset only while bTxtChanger is false. update only ever sets
 * that flag to true, so each reload depends on the flag being cleared from outside this class.
 */
package dordeTia;

import android.graphics.Paint;

import baseClass.Layer;
import baseClass.Sprite_Default;
import baseClass.Text;

import com.norviLin.petdesignerfree.R;

import mainSrc.GlobalSaveData;

public class Layer04_Editor extends Layer
{
	// 에디터 레이어의 텍스트 설정 변수
	public boolean bTxtChanger = false;
	/**
	 * Last language seen by update. Starting at -1 makes the first update reload the language
	 * images, unless the saved language is itself -1.
	 */
	private int iLanguage_Cmp = -1;
	// 배경 및 버튼 배경
	public Sprite_Default spd_background;
	public Sprite_Default spd_btnbg01, spd_btnbg02;
	// 버튼
	public Sprite_ButtonEditorPrev spd_Prev;
	public Sprite_ButtonEditorNext spd_Next;
	public Sprite_ButtonEditor spd_01Left, spd_01Right;
	public Sprite_ButtonEditor spd_02Left, spd_02Right;
	// 에디터 설명란
	public Sprite_Default spd_txtQuestion1,spd_txtQuestion2,spd_txtQuestion3;
	// 에디터 설명제목
	public Sprite_Default spd_txtInformation;
	// 에디터 답 선택 문자
	public Text txtAnswer1;
	/**
	 * Value shown on the first answer row. update resets it to 15 whenever it loads a new question
	 * image, except on level 4.
	 */
	public int iAnswer1 = 15;
	public Text txtAnswer2;
	/**
	 * On levels that use the second row, 1 shows YES and any other value shows NO.
	 */
	public int iAnswer2 = 1;
	// 에디터 답 설정
	public int iAnswer1_min = 5,iAnswer1_max = 100;
	/**
	 * Answer ranges are rewritten by update per level. Level 4 is the only one that narrows the
	 * first row to 0-5.
	 */
	public int iAnswer2_min,iAnswer2_max;
	
	public Layer04_Editor()
	{
		// These bounds last only until the first update sets the range for the current level.
		iAnswer1_min = 0; iAnswer1_max = 1;
		// 한국어 설정인 경우
		if(GlobalSaveData.GetInstance().iLanguage!=0)
		{
			// A nonzero language picks the Korean question and title images. Question 1 uses the
			// same default image in either language.
			spd_txtQuestion1= new Sprite_Default(R.drawable.edit_question01_default,710, 50 ,0,0 );
			spd_txtQuestion2= new Sprite_Default(R.drawable.kor_edit_question02,710, 80 ,0,0 );
			spd_txtQuestion3= new Sprite_Default(R.drawable.kor_edit_question03,710, 50 ,0,0 );
			// 설명제목 설정 - 한국어
			spd_txtInformation= new Sprite_Default(R.drawable.kor_edit_title,400, 30 ,0,0 );
		}
		// 한국어 설정이 아닌 경우
		else
		{
			// Language 0 takes the English images. The first update loads this set again anyway,
			// because iLanguage_Cmp starts at -1.
			spd_txtQuestion1= new Sprite_Default(R.drawable.edit_question01_default,710, 50 ,0,0 );
			spd_txtQuestion2= new Sprite_Default(R.drawable.en_edit_question02,710, 80 ,0,0 );
			spd_txtQuestion3= new Sprite_Default(R.drawable.en_edit_question03,710, 50 ,0,0 );		
			// 설명제목 설정 - 영어
			spd_txtInformation= new Sprite_Default(R.drawable.en_edit_title,400, 30 ,0,0 );
		}
		// 배경 설정
		spd_background = new Sprite_Default(R.drawable.edit_bg,1120,520,640,310);
		// 버튼 설정
		spd_btnbg01 = new Sprite_Default(R.drawable.edit_btnbg,280,80,1000,245);
		spd_btnbg02 = new Sprite_Default(R.drawable.edit_btnbg,280,80,1000,370);
		// 답 텍스트 및 버튼 설정
		txtAnswer1 = new Text(60,0,true,4);
		txtAnswer2 = new Text(60,0,true,4);
		spd_Next = new Sprite_ButtonEditorNext(R.drawable.option_btnnext,220,45,1030,510);
		spd_Prev = new Sprite_ButtonEditorPrev(R.drawable.option_btnprev,220,45,250,510);
		spd_01Left = new Sprite_ButtonEditor(R.drawable.option_btnleft,70,66,900,246,0,2);
		spd_01Right = new Sprite_ButtonEditor(R.drawable.option_btnright,70,66,1100,246,1,2);
		spd_02Left = new Sprite_ButtonEditor(R.drawable.option_btnleft,70,66,900,371,0,3);
		spd_02Right = new Sprite_ButtonEditor(R.drawable.option_btnright,70,66,1100,371,1,3);
		// Centre alignment on both the fill and stroke paints keeps the outline aligned with the
		// text around x=1000, the centre of both button backgrounds.
		txtAnswer1.paint.setTextAlign(Paint.Align.CENTER);
		txtAnswer2.paint.setTextAlign(Paint.Align.CENTER);
		txtAnswer1.stroke_paint.setTextAlign(Paint.Align.CENTER);
		txtAnswer2.stroke_paint.setTextAlign(Paint.Align.CENTER);
		// Placeholder text until the first update writes the real values.
		txtAnswer1.string= "00";
		txtAnswer2.string= "00";
		spd_txtInformation.setPosition(640,510);
		// Question rows sit at y 120, 245 and 370. The last two line up with the button
		// backgrounds, and the answer text is drawn 20 lower, at 265 and 390.
		spd_txtQuestion1.setPosition(480,120);spd_txtQuestion2.setPosition(480,245);	spd_txtQuestion3.setPosition(480,370);
		txtAnswer1.setPosition(1000,265);txtAnswer2.setPosition(1000,390);
		AddSprite(spd_background);	AddSprite(spd_btnbg01);	AddSprite(spd_btnbg02);
		AddSprite(spd_txtInformation);AddSprite(spd_txtQuestion1);AddSprite(spd_txtQuestion2);AddSprite(spd_txtQuestion3);
		AddSprite(txtAnswer1); AddSprite(txtAnswer2);
		AddSprite(spd_Next);AddSprite(spd_Prev);
		AddSprite(spd_01Left);AddSprite(spd_01Right);AddSprite(spd_02Left);AddSprite(spd_02Right);
		
		bTxtChanger = false;
	}
	@Override
	public void update()
	{
		// 언어가 바뀌면 설명 이미지 교체
		if(iLanguage_Cmp != GlobalSaveData.GetInstance().iLanguage)
		{
			// Storing the language first makes the swap run once per change rather than every
			// frame.
			iLanguage_Cmp = GlobalSaveData.GetInstance().iLanguage;
			if(iLanguage_Cmp==0)
			{
				// Each old bitmap goes through recycleBitmap before its replacement is set, so a
				// language switch releases the previous images first.
				spd_txtQuestion2.recycleBitmap();
				spd_txtQuestion3.recycleBitmap();		
				spd_txtInformation.recycleBitmap();

				spd_txtQuestion2.setBitmap(R.drawable.en_edit_question02);
				spd_txtQuestion3.setBitmap(R.drawable.en_edit_question03);
				spd_txtInformation.setBitmap(R.drawable.en_edit_title);
			}
			else
			{
				spd_txtQuestion2.recycleBitmap();
				spd_txtQuestion3.recycleBitmap();		
				spd_txtInformation.recycleBitmap();

				spd_txtQuestion2.setBitmap(R.drawable.kor_edit_question02);
				spd_txtQuestion3.setBitmap(R.drawable.kor_edit_question03);
				spd_txtInformation.setBitmap(R.drawable.kor_edit_title);
			}
		}	
		// The page follows the Next button's level. Values outside 0-9 fall to default and leave
		// everything as the last frame set it. Every case runs each frame, so visibility and
		// ranges are reapplied continuously.
		switch (spd_Next.iCurrentLevel)
		{
		default: break;
		case 0: {
			// Level 0 is the first page: Prev is hidden and both answer rows are shown.
			spd_Prev.visible = false;
			spd_btnbg01.visible = true;	spd_btnbg02.visible = true;
			spd_01Left.visible = true;spd_01Right.visible = true;
			spd_02Left.visible = true;spd_02Right.visible = true;
			iAnswer1_min = 5;
			iAnswer1_max = 100;
			spd_txtQuestion1.visible = true;
			spd_txtQuestion2.visible = true;
			spd_txtQuestion3.visible = true;
			// One-shot block: resets the first answer to 15 and loads question 1's image. Both
			// language branches load the same image.
			if(!bTxtChanger)
			{
				iAnswer1=15;
				if(GlobalSaveData.GetInstance().iLanguage==0)
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_default);
					spd_txtQuestion1.setPosition(480,120);
				}
				else
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_default);
					spd_txtQuestion1.setPosition(480,120);
				}
				bTxtChanger = true;
			}
			
			// The second row is a yes/no toggle with range 0-1, so iAnswer2 of 1 shows YES and 0
			// shows NO.
			iAnswer1_min = 5; iAnswer1_max = 100;
			iAnswer2_min = 0; iAnswer2_max = 1;
			txtAnswer1.string = ""+iAnswer1;
			
			if(iAnswer2 == 1){
				txtAnswer2.string = "YES";
			}
			else
				txtAnswer2.string = "NO";
			break;
		}
		case 1:
			// Levels 1 to 3 show only the first answer row, hide question 3 and clear the second
			// answer's text. They differ only in question 1's image.
			spd_Prev.visible = true;spd_btnbg01.visible = true;	spd_btnbg02.visible = false;
			spd_01Left.visible = true;spd_01Right.visible = true;
			spd_02Left.visible = false;spd_02Right.visible = false;
			spd_txtQuestion1.visible = true;spd_txtQuestion2.visible = true;spd_txtQuestion3.visible = false;
			iAnswer1_min = 5;iAnswer1_max = 100;
			if(!bTxtChanger)
			{
				// The reset to 15 happens only with the image load, so a value changed on this
				// page survives later frames.
				iAnswer1=15;
				if(GlobalSaveData.GetInstance().iLanguage==0)
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_walk);
				}
				else
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_walk);
				}
				bTxtChanger = true;
			}
			txtAnswer1.string = ""+iAnswer1;
			txtAnswer2.string = "";
			break;
		case 2:
			spd_Prev.visible = true;spd_btnbg01.visible = true;	spd_btnbg02.visible = false;
			spd_01Left.visible = true;spd_01Right.visible = true;
			spd_02Left.visible = false;spd_02Right.visible = false;
			spd_txtQuestion1.visible = true;spd_txtQuestion2.visible = true;spd_txtQuestion3.visible = false;
			iAnswer1_min = 5;iAnswer1_max = 100;
			if(!bTxtChanger)
			{	iAnswer1=15;
				if(GlobalSaveData.GetInstance().iLanguage==0)
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_climbing);
				}
				else
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_climbing);
				}
				bTxtChanger = true;
			}
			txtAnswer1.string = ""+iAnswer1;
			txtAnswer2.string ="";
			break;
		case 3: {
			spd_Prev.visible = true;	
			spd_btnbg01.visible = true;	spd_btnbg02.visible = false;
			spd_01Left.visible = true;spd_01Right.visible = true;
			spd_02Left.visible = false;spd_02Right.visible = false;
			spd_txtQuestion1.visible = true;spd_txtQuestion2.visible = true;spd_txtQuestion3.visible = false;	
			iAnswer1_min = 5;iAnswer1_max = 100;
			if(!bTxtChanger)
			{
				iAnswer1=15;
				if(GlobalSaveData.GetInstance().iLanguage==0)
				{
					spd_txtQuestion1.recycleBitmap();
					// Level 3 puts question 1 back at y 120, undoing the move made on level 4 when
					// coming back with Prev.
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_hangc);
					spd_txtQuestion1.setPosition(480,120);
				}
				else
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_hangc);
					spd_txtQuestion1.setPosition(480,120);
				}
				bTxtChanger = true;
			}
			txtAnswer1.string = ""+iAnswer1;
			txtAnswer2.string = "";
			break;
		}
		case 4: {
			// Level 4 leaves Prev's visibility as the previous level set it, and shows only
			// question 1.
			spd_btnbg01.visible = true;	spd_btnbg02.visible = false;
			spd_01Left.visible = true;spd_01Right.visible = true;
			spd_02Left.visible = false;spd_02Right.visible = false;
			// The range narrows to 0-5. A carried-over value above 5 drops to the minimum, so 15
			// from level 3 becomes 0, while 3 stays 3.
			iAnswer1_min = 0;
			iAnswer1_max = 5;
			if(iAnswer1 >iAnswer1_max)
				iAnswer1 = iAnswer1_min;
			spd_txtQuestion1.visible = true;spd_txtQuestion2.visible = false;	spd_txtQuestion3.visible = false;
			// Unlike the other levels, this block does not reset the answer to 15. Level 4 is the
			// only page whose question 1 image depends on the language, and it moves that image
			// down to y 245, beside the first row's buttons.
			if(!bTxtChanger)
			{
				if(GlobalSaveData.GetInstance().iLanguage==0)
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.en_edit_question01_many);
					spd_txtQuestion1.setPosition(480,245);
				}
				else
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.kor_edit_question01_many);
					spd_txtQuestion1.setPosition(480,245);
				}
				bTxtChanger = true;
			}
			txtAnswer1.string = ""+iAnswer1;
			txtAnswer2.string = "";
			break;
		}
		case 5: {
			// Level 5 shows both rows again, with range 5-100 on the first row and a yes/no second
			// row.
			spd_btnbg01.visible = true;	spd_btnbg02.visible = true;
			spd_01Left.visible = true;spd_01Right.visible = true;
			spd_02Left.visible = true;spd_02Right.visible = true;
			iAnswer1_min = 5;iAnswer1_max = 100;
			iAnswer2_min = 0;iAnswer2_max = 1;
			spd_txtQuestion1.visible = true;spd_txtQuestion2.visible = true;spd_txtQuestion3.visible = true;
			if(!bTxtChanger)
			{
				iAnswer1=15;
				if(GlobalSaveData.GetInstance().iLanguage==0)
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_pose01);
					// Moving question 1 back to y 120 undoes level 4's position.
					spd_txtQuestion1.setPosition(480,120);
				}
				else
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_pose01);
					spd_txtQuestion1.setPosition(480,120);
				}
				bTxtChanger = true;
			}
			txtAnswer1.string = ""+iAnswer1;
			if(iAnswer2 == 1){
				txtAnswer2.string = "YES";
			}
			else
				txtAnswer2.string = "NO";
			break;
		}
		// Levels 6 to 9 set no visibility or ranges, so they keep whatever the last level applied
		// (level 5 when arriving with Next). They only load their pose image and refresh both
		// answer texts.
		case 6: {
			if(!bTxtChanger)
			{
				iAnswer1=15;
				if(GlobalSaveData.GetInstance().iLanguage==0)
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_pose02);
				}
				else
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_pose02);
				}
				bTxtChanger = true;
			}
			txtAnswer1.string = ""+iAnswer1;
			if(iAnswer2 == 1){
				txtAnswer2.string = "YES";
			}
			else
				txtAnswer2.string = "NO";
			break;
		}
		case 7:  {
			if(!bTxtChanger)
			{
				// As on the other pose pages, the first answer goes back to 15 each time a new
				// pose image is loaded.
				iAnswer1=15;
				if(GlobalSaveData.GetInstance().iLanguage==0)
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_pose03);
				}
				else
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_pose03);
				}
				bTxtChanger = true;
			}
			txtAnswer1.string = ""+iAnswer1;
			if(iAnswer2 == 1){
				txtAnswer2.string = "YES";
			}
			else
				txtAnswer2.string = "NO";
			break;
		}
		case 8:  {
			if(!bTxtChanger)
			{
				iAnswer1=15;
				if(GlobalSaveData.GetInstance().iLanguage==0)
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_pose04);
				}
				else
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_pose04);
				}
				bTxtChanger = true;
			}
			txtAnswer1.string = ""+iAnswer1;
			if(iAnswer2 == 1){
				txtAnswer2.string = "YES";
			}
			else
				txtAnswer2.string = "NO";
			break;
		}
		case 9: {
			if(!bTxtChanger)
			{
				iAnswer1=15;
				if(GlobalSaveData.GetInstance().iLanguage==0)
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_pose05);
				}
				else
				{
					spd_txtQuestion1.recycleBitmap();
					spd_txtQuestion1.setBitmap(R.drawable.edit_question01_pose05);
				}
				bTxtChanger = true;
			}
			txtAnswer1.string = ""+iAnswer1;
			if(iAnswer2 == 1){
				txtAnswer2.string = "YES";
			}
			else
				txtAnswer2.string = "NO";
			break;
		}
		}
	}
}
