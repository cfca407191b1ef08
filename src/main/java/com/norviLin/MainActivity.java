/*
 * Hosts the full-screen GameView and handles leaving the game. The back key opens a dialog, in
 * English or Korean depending on GlobalSaveData.iLanguage, with three choices: go to the home
 * screen, end the process, or cancel. Ending the process first flags and stops the character
 * services and recycles the director's bitmaps. StartServiceView starts at most one of three
 * overlay services per call, chosen by the shared counter character_call. StopServiceView reads
 * that counter to know how many services were started.
 */
package com.norviLin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.norviLin.petdesignerfree.R;

import mainSrc.GlobalData;
import mainSrc.GlobalSaveData;

import brireRo.service_ServiceGlobal;
import brireRo.service_TopView;

public class MainActivity extends Activity {
	GameView MainGame; //게임 화면
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        //화면이 꺼지지 않게 유지한다.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The activity is passed in so GameView can hand it to Global.ObjectInit.
		MainGame = new GameView(getBaseContext(), null, this);//게임 화면 객체를 생성한다.
		setContentView(MainGame); //MainGame을 화면에 출력되게 한다.
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Bitmaps are recycled before the activity finishes being torn down. recycleObject handles
		// both a missing view and a director that was never created.
		recycleObject();
		super.onDestroy();
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) { //뒤로 가기 키는 종료 대화상자를 띄운다.
        // Back always opens the exit dialog and is consumed, so the default back handling does not
        // run; every other key gets the default handling.
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	QuitGame();
            result = true;
            break;
        default:
            result = super.onKeyDown(keyCode, event);
        }
        
        return result;
    }
    
    public void QuitGame() { //종료 방법을 묻는 대화상자를 띄운다.
		// Any value other than 0 falls through to the Korean dialog.
		if(GlobalSaveData.GetInstance().iLanguage==0){ //언어가 영어일 경우
	    	new AlertDialog.Builder(this)
	         .setTitle("nPone's Game")
	         .setMessage("What do you want to exit?")
	         .setPositiveButton("Activity", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {
	        	// The positive choice only brings up the home screen, so the activity and process
	        	// keep running.
	        	Intent i = new Intent();
	            i.setAction(Intent.ACTION_MAIN);
	            i.addCategory(Intent.CATEGORY_HOME);
	            startActivity(i);
	         }
	        })
	         .setNeutralButton("Process", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {
	         	
	         	// StopServiceView has to run before the RE methods, because each of them sets
	         	// character_call to 0. If the order were reversed, a counter of 2 would already be
	         	// 0 and no bRecycle flag would be set.
	         	StopServiceView();
	         	
	         	StopServiceViewRE1();
	         	StopServiceViewRE2();
	         	StopServiceViewRE3();
	         	
	            MainActivity.this.recycleObject();
	            // killProcess ends the process at once and onDestroy will not run, which is why
	            // recycleObject is called just before it.
	            android.os.Process.killProcess(android.os.Process.myPid());
	         }
	        })
	         .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {
	          /* User clicked Cancel */
	         }
	        }) .show();
		}else{ //한국어 버전
	    	// The same three choices as the English dialog, with Korean labels.
	    	new AlertDialog.Builder(this)
	         .setTitle("nPone's Game")
	         .setMessage("게임을 종료하시겠습니까?")
	         .setPositiveButton("종료", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {
	        	Intent i = new Intent();
	            i.setAction(Intent.ACTION_MAIN);
	            i.addCategory(Intent.CATEGORY_HOME);
	            startActivity(i);
	         }
	        })
	         .setNeutralButton("프로세스", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {
	         	
	         	StopServiceView();
	         	
	         	StopServiceViewRE1();
	         	StopServiceViewRE2();
	         	StopServiceViewRE3();
	         	
	            MainActivity.this.recycleObject();
	            android.os.Process.killProcess(android.os.Process.myPid());
	         }
	        })
	         .setNegativeButton("취소", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {
	          /* User clicked Cancel */
	         }
	        }) .show();
		}
    	
    }
    
    /**
     * Shows a single-button dialog whose OK only dismisses it.
     */
    public void MessageBox(CharSequence mes){
    	new AlertDialog.Builder(this)
         .setTitle("nPone's Game")
         .setMessage(mes)
         .setNeutralButton("OK", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int whichButton) {
         	}
        }) .show();
    }
    
    public void recycleObject(){ //게임에서 쓰던 Bitmap을 정리한다.
		Log.v("test","Ondestroy : Recycle Bitmap");
		if(MainGame!=null){
			// m_director stays null until the drawing thread has run its load frame.
			if(MainGame.m_director!=null){
				MainGame.m_director.recycleBitmap();//메모리를 위해 Bitmap을 recycle한다.
				Log.v("test","Ondestroy : Recycle Bitmap Complete");
			}else{
				Log.v("test","Ondestroy : MainGame.m_director is null");
			}
		}	else
			Log.v("test","Ondestroy : MainGame is null");	
	}
    
	/**
	 * Each call starts one service and advances the counter. With character_call at 0 the first
	 * call starts the brireRo service and sets the counter to 1, the next call starts dravoRa, and
	 * the third starts pelreTro. At 3 or above nothing happens.
	 */
	public void StartServiceView(){ //character_call 값에 따라 다음 캐릭터 서비스를 시작한다.
		
		switch(GlobalData.GetInstance().character_call){
		case 0:
			startService(new Intent(this,service_TopView.class));
			service_ServiceGlobal.SetData();
			GlobalData.GetInstance().character_call++;
			break;
		case 1:
			startService(new Intent(this,dravoRa.service_TopView.class));
			dravoRa.service_ServiceGlobal.SetData();
			GlobalData.GetInstance().character_call++;
			break;
		case 2:
			startService(new Intent(this,pelreTro.service_TopView.class));
			pelreTro.service_ServiceGlobal.SetData();
			GlobalData.GetInstance().character_call++;
			break;
		}
		
	}
	
	public void StopServiceView(){
		
		// Cases fall through, so 3 flags all three services, 2 flags the second and the first, and
		// 1 flags only the first. For example, character_call 2 sets bRecycle in dravoRa and
		// in the first package.
		switch(GlobalData.GetInstance().character_call){ //시작된 서비스 수만큼 이어서 재활용 플래그를 세운다.
		case 3:	pelreTro.service_ServiceGlobal.bRecycle = true;
		case 2:	dravoRa.service_ServiceGlobal.bRecycle = true;
		case 1:	service_ServiceGlobal.bRecycle = true;
		}
		
		// Resetting the counter makes the next StartServiceView begin again with the first
		// service.
		GlobalData.GetInstance().character_call = 0;
		
	}
	
	public void StopServiceViewRE1(){
		
		// Each RE method zeroes the counter and stops one service by class; stopService simply
		// returns false when that service is not running.
		GlobalData.GetInstance().character_call = 0;
		
		stopService(new Intent(this, service_TopView.class));
		
	}
	
	public void StopServiceViewRE2(){
		
		GlobalData.GetInstance().character_call = 0;
		
		stopService(new Intent(this, dravoRa.service_TopView.class));
		
	}
	
	public void StopServiceViewRE3(){
		
		GlobalData.GetInstance().character_call = 0;
		
		stopService(new Intent(this, pelreTro.service_TopView.class));
		
	}
}
