/*
 * Runs the game on a SurfaceView whose background thread, on each frame, locks the canvas and
 * calls runView. runView moves through four phases: showing the logo, a one-time load that builds
 * the director, fading the logo out, and then handing each frame to the director's current scene.
 * Touch input is consumed but ignored until the logo reports that loading is complete. After that,
 * each down, move or up event goes to the matching sprites of the current scene. The surface
 * callbacks start the thread, building a new one if the old one has ended, and stop it by clearing
 * its loop flag and joining it.
 */
package com.norviLin;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import baseClass.Global;
import baseClass.Logo;
import baseClass.Scene;

import com.norviLin.petdesignerfree.R;

import mainSrc.MainDirector;

public class GameView extends SurfaceView implements SurfaceHolder.Callback{

	GameThread m_thread; //화면을 그리는 스레드
	Logo m_logo; //로고 객체
	MainDirector m_director;  //Scene 총 담당 클래스
	Context m_context;
	
	public GameView(Context context, AttributeSet attrs, MainActivity act) {
		super(context, attrs);
		
		SurfaceHolder holder = getHolder();
		// Registering the callback is what lets surfaceCreated and surfaceDestroyed start and stop
		// the drawing thread.
		holder.addCallback(this);
		
		Global.GetInstance().ObjectInit(context, act);  //글로벌 객체 초기화
		
		// The thread is only built here; it is not started until surfaceCreated runs.
		m_thread = new GameThread(context, holder); //그리기 스레드 생성
		m_logo = new Logo(context, R.drawable.logo, R.drawable.black); //로고 이미지와 배경 이미지로 로고 객체 생성
		
		m_context = context; //스레드 재생성 시 사용함.
	}
	
	public void LoadGame(Canvas canvas){ //MainDirector를 생성하고 로딩 완료를 표시한 뒤 로고를 그린다.
		// This runs on the drawing thread inside runView, so the director is built there. Setting
		// isLoadFile makes the next frame take the fade-out branch.
		m_director = new MainDirector();
		m_logo.isLoadFile = true;
		m_logo.DrawLogo(canvas);
	}
	
	public void runView(Canvas canvas){ //한 프레임을 그린다.
		if(!m_logo.isDrawLogo){	//처음에는 로고를 그린다.
			m_logo.DrawLogo(canvas);
		}else if(!m_logo.isLoadFile){	//로고를 그린 후 게임을 로드한다.
			LoadGame(canvas);
		}else if(!m_logo.isCompleteLoad){	//로드가 끝나면 로고를 페이드 아웃한다.
			m_logo.fadeout_logo(canvas);
		}else{
			m_director.ShowScene(canvas); //이후에는 MainDirector가 화면 진행을 관리한다.
		}
	}
	
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// m_director is only created in LoadGame, so no touch reaches it before the logo reports
		// completion.
		if(m_logo.isCompleteLoad){
	        switch(event.getAction())
	        {
	        case MotionEvent.ACTION_DOWN:
	        	// A subnum of zero means the scene has no layers to scan.
	        	if(m_director.Current_scene.getSubnum()!=0){
		        	onTouch(0,event.getX(),event.getY());
	        	}
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	if(m_director.Current_scene.getSubnum()!=0){
		        	onTouch(1,event.getX(),event.getY());
	        	}
	            break;
	        case MotionEvent.ACTION_UP:
	        	if(m_director.Current_scene.getSubnum()!=0){
		        	onTouch(2,event.getX(),event.getY());
	        	}
	            break;
	        }
		}
        // Returning true even for ignored events keeps the move and up events of each gesture
        // coming to this view.
        return true;
    }
	
	/**
	 * Want is 0 for down, 1 for move and 2 for up. Layers and sprites are scanned in index order
	 * with no break, so overlapping sprites that pass every check all receive the same touch.
	 */
	public void onTouch(int Want, float x, float y) {
		Scene Temp = m_director.Current_scene;
		for(int i=0;i<Temp.getSubnum();i++){
			for(int j=0;j<Temp.SubLayer.get(i).getSubnum();j++){
				if(Temp.SubLayer.get(i).touch&&Temp.SubLayer.get(i).SubSprite.get(j).state==2&&
						Temp.SubLayer.get(i).visible&&Temp.SubLayer.get(i).SubSprite.get(j).visible&&Temp.SubLayer.get(i).SubSprite.get(j).Touch_Check(x, y)){
					switch(Want){
					case 0: Temp.SubLayer.get(i).SubSprite.get(j).onTouch_Down(x, y, m_director); break;
					case 1: Temp.SubLayer.get(i).SubSprite.get(j).onTouch_Move(x, y, m_director); break;
					case 2: Temp.SubLayer.get(i).SubSprite.get(j).onTouch_Up(x, y, m_director); break;
					}
				}
			}
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread cannot be started twice. After surfaceDestroyed has joined the old thread its
		// state is TERMINATED, so a new one is built from the stored context.
		if(m_thread.getState()==Thread.State.TERMINATED){
			m_thread = new GameThread(m_context, holder);
		}
		m_thread.SetLoop(true);
		m_thread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		 boolean retry = true;
	     // Clearing the flag lets run exit after its current frame. Joining waits for that exit
	     // before the surface goes away. An interrupt is ignored and the join is retried.
	     m_thread.SetLoop(false);
	     while (retry)
	     {
	    	 try
	    	 {
	    		 m_thread.join();
	    		 retry = false;
	    	 }
	    	 catch (InterruptedException e)
	    	 {
	    	 }
	     }
	}
	
	class GameThread extends Thread //스레드는 백그라운드로 작동함.
	{
		/**
		 * volatile, so that a write from the UI thread through SetLoop is seen by the loop.
		 */
		private volatile boolean Is_Run;
		SurfaceHolder m_holder;
		
		public void SetLoop(boolean loop){
			Is_Run = loop;
		}
		
		public GameThread(Context context, SurfaceHolder holder) 
		{
			m_holder = holder;
			Is_Run = true;
		}

		public void run()
		{
			Canvas canvas;
			while (Is_Run)
			{
				canvas = null;
				
				try
				{
					// If drawing throws IllegalArgumentException or NullPointerException, the
					// frame is dropped and the loop goes on to the next one.
					synchronized (m_holder )
					{ 
						canvas = m_holder.lockCanvas();
						//한 프레임을 그린다.
						runView(canvas);
					}
				}
				catch (IllegalArgumentException e) 
				{
				}catch (NullPointerException e) 
				{
				} 
				finally 
				{
					// Only a canvas that was actually locked is posted back.
					if (canvas != null)
					{
						m_holder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}

	}
}
