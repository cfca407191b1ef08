/*
 * Draws one animated character sprite with OpenGL ES 1.0 as a textured quad and picks its frame on
 * each draw from a small random state machine. loadGLTexture loads the character's bitmaps through
 * CharacterFactory and creates the single texture. draw then reads
 * service_ServiceGlobal.StatePoint and calls the matching State method. That method uploads one
 * bitmap from m_bitmap into the texture and may change MovePose, direction and m_TopView's move
 * code, and then draw renders the quad. GlobalSaveData's iActivity turns into odds for RandomNum
 * that decide how often the character starts or stops moving, and recycleBitmap frees the bitmaps
 * once drawing is over.
 */
package brireRo;

import android.content.Context;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import mainSrc.GlobalData;
import mainSrc.GlobalSaveData;

import dallaDor.CharacterFactory;

/**
 * Reads frame base indices, frame counts, intervals, loop flags and m_TopView from static fields
 * of service_ServiceGlobal, and passes itself to that class when built.
 */
public class service_Character
{
	/**
	 * Set by every State method except StateDown, and read only in StateDown to choose between the
	 * left and right walk frames, so a sideways or diagonal state chosen earlier decides which way
	 * a later downward walk faces.
	 */
	private boolean direction = true; 
	// TRUE == LEFT
	// FALSE == RIGHT

	private FloatBuffer vertexBuffer; // floating point의 버텍스 버퍼
	private FloatBuffer textureBuffer; // floating point의 버퍼 텍스쳐
	/**
	 * Four corners of a 2x2 quad centred on the origin, in triangle-strip order: bottom-left,
	 * top-left, bottom-right, top-right.
	 */
	private float[] vertices = { -1.0f, -1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f };
	// x, y, z 좌표를 Primitives 사용해 변환
	private float[] texture = { 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f };

	private int[] textures = new int[1];  //텍스쳐를 저장할 1개의 배열을 만듦

	/**
	 * 0 is idle, 1 is walking and 2 is a second movement kind, and StateLeft and StateRight also
	 * use 3. The field is public, so other code can reset it, and the State methods keep it
	 * between frames.
	 */
	public int MovePose = 0; // 기본 서 있는 Pose / 1. Move 적용됨.

	/**
	 * Holds the last roll from RandomNum; each State method reads it only within the same call, so
	 * its value carries no meaning from one frame to the next.
	 */
	private int random = 0;
	
	/**
	 * Base index into m_bitmap of the extra pose StateDown plays while MovePose is 2. It and the
	 * three fields below are copied together from one of the service_ServiceGlobal pose slots.
	 */
	public int iAnimationPoseNN = 0;
	/**
	 * Frame count of that pose; the last frame sits at iAnimationPoseNN + iAnimationPoseNNNumber -
	 * 1.
	 */
	public int iAnimationPoseNNNumber = 1;
	public int iAnimationPoseNNInterval = 20;
	/**
	 * 1 makes the pose loop; any other value plays it once and then holds the last frame.
	 */
	public int iAnimationPoseNNLoop = 0;
	
	/**
	 * Latches true once a non-looping animation reaches its last frame, so later calls keep
	 * showing that frame; only SetAnimationPlayInfoFree clears it, and the idle animation and the
	 * extra pose share this latch.
	 */
	private boolean isAnimationStop = true;
	
	/**
	 * Read once when the object is built, so a later change to GlobalData's character_num does not
	 * affect this instance.
	 */
	private int character_Number=GlobalData.GetInstance().character_num;
	
	/**
	 * Owns m_bitmap, the frame array every texture upload indexes into; the array is empty until
	 * loadGLTexture calls loadCharacter01.
	 */
	private CharacterFactory m_characterFactory = new CharacterFactory();
	
	/**
	 * Builds the two client-side arrays that draw hands to glVertexPointer and glTexCoordPointer;
	 * no GL call happens here, so this can run before a GL context exists.
	 */
	public service_Character()
	{
		service_ServiceGlobal.InitCharacter(this);

		// Direct buffer of 4 bytes per float (12 floats give 48 bytes), in native byte order so GL
		// reads the floats correctly.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length *4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		// put advanced the position to the end; rewinding to 0 makes GL read from the first
		// vertex.
		vertexBuffer.position(0);

		byteBuffer = ByteBuffer.allocateDirect(texture.length *4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuffer.asFloatBuffer();
		textureBuffer.put(texture);
		textureBuffer.position(0);
	}
	
	/**
	 * Needs the GL thread and must run before draw, because draw relies on textures[0] existing
	 * and holding image data. The first upload shows the iDrop frame.
	 */
	public void loadGLTexture(GL10 gl, Context context)
	{
		// Fills m_bitmap for this character before any upload indexes into it.
		m_characterFactory.loadCharacter01(character_Number, context);		
		
		gl.glGenTextures(1, textures, 0); //1개의 텍스쳐를 생성한다.
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]); 	//이 텍스쳐를 바인딩 한다.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE); //이 텍스쳐에 클램핑(GL10.GL_CLAMP_TO_EDGE)을 지정한다.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE); //이 텍스쳐에 클램핑(GL10.GL_CLAMP_TO_EDGE)을 지정한다.
		// Nearest filtering when shrinking needs no mipmap levels, which matters here because only
		// level 0 is ever uploaded.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST); //이 텍스쳐에 크기 변경(GL10.GL_TEXTURE_MIN_FILTER)에 대한 필터링을 지정한다.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR); //필터링을 설정한다.
		
		// texImage2D writes into the texture bound just above; every State method later re-uploads
		// a bitmap into the same texture object rather than switching textures.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iDrop], 0); //<-- 매우 주요, 텍스쳐가 변경 될 때 마다 매번 적용해야 함.
	}
	
	// 그리기를 시작함
	public void draw(GL10 gl)
	{
		// Each case uploads the frame for this draw into the texture still bound from
		// loadGLTexture or the previous frame; a StatePoint outside 0 to 9 uploads nothing and
		// redraws the last frame.
		switch (service_ServiceGlobal.StatePoint) {
		
		case 0:
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTouch], 0);
			// Resets the animation latch on every touch frame, so whatever state follows starts
			// its animation unstopped.
			SetAnimationPlayInfoFree();
			break;
			
		case 1:
			this.StateDownLeft();
			break;
			
		case 2:
			this.StateDown();
			break;
			
		case 3:
			this.StateDownRight();
			break;
			
		case 4:
			this.StateLeft();
			break;
			
		case 5:
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iDrop], 0);
			break;
			
		case 6:
			this.StateRight();
			break;
			
		case 7:
			this.StateUpLeft();
			break;
			
		case 8:
			this.StateUp();
			break;
			
		case 9:
			this.StateUpRight();
			break;
		}
		
		// Bound after the upload; with a single texture object the binding never changes, so the
		// order does not alter what is drawn.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Clockwise winding is declared front-facing for this strip.
		gl.glFrontFace(GL10.GL_CW);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer); 	// 버퍼 데이터를 적용한다.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		// 12 floats / 3 = 4 vertices, two triangles covering the quad.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3); 		// 삼각형 스트립을 그린다.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	
	/**
	 * Unlike the other State methods, the idle branch here plays the looping or one-shot pose00
	 * animation instead of a still frame, and it can start the extra poses (MovePose 2).
	 */
	public void StateDown()   // 아래로 입력
	{
		int Activity;
		int Act_Behavior;
		
		// 활동량 에 따라 액션상태 변동
		switch (GlobalSaveData.GetInstance().iActivity) {
		
			// iActivity 0 gives 99999 as a marker that the branch below tests; 1, 3 and every
			// other value only set the odds, as 1 in Activity per frame to stop and about 1 in
			// Act_Behavior to start something.
			case 0:
				Activity = 99999;
				Act_Behavior = 99999;
				break;
			case 1:
				Activity = 80;
				Act_Behavior = 1300;
				break;
			case 3:
				Activity = 120;
				Act_Behavior = 500;
				break;
			default:
				Activity = 100;
				Act_Behavior = 900;
				break;
		}	
		
		// 방해금지 상태 
		if (Activity == 99999)
		{
			// Shows pose00 even while movement is disabled; when it does not loop it plays once
			// and then holds frame iStep - 1 through the isAnimationStop latch.
			int iStep = service_ServiceGlobal.iAnimaPose00Num;
			int temp = service_ServiceGlobal.AnimationNum(iStep, service_ServiceGlobal.iAnimaPose00Interval);
			
			if(service_ServiceGlobal.iAnimaPose00Loop==1)
			{
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iAnimaPose00 + temp ], 0);
			}else{
				if(temp==iStep-1) isAnimationStop=true;
				
				if(isAnimationStop)
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iAnimaPose00 + iStep -1 ], 0);
				else
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iAnimaPose00 + temp ], 0);
			}
			
			
			// 좌표 멈춤
			service_ServiceGlobal.m_TopView.StopDelta();
		}
		
		// 좌우로 걸어가는 상황
		else if (MovePose == 1)
		{
			// AnimationNum's result is added to the walk base index as a frame offset, so it must
			// stay below the frame count for the lookup to land inside the walk frames.
			int temp =
			service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iWalkNum, service_ServiceGlobal.iWalkInterval);
			
			if (direction)
			{
				// direction true (left) sends move code 6 and left frames; false sends 5 and right
				// frames.
				service_ServiceGlobal.m_TopView.isThisMove = 6;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iWalk_Left + temp ], 0);
			}
			else
			{
				service_ServiceGlobal.m_TopView.isThisMove = 5;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iWalk_Right + temp ], 0);
			}
			
			// With Activity 100 the chance of returning to idle is 1 in 100 per frame, so a walk
			// lasts about 100 frames on average.
			random = this.RandomNum(Activity); // 활동량이 활성화되면 멈춤
			
			if (random == 1) // 폼 초기화
			{
				MovePose = 0;
			}
		}
		else if (MovePose == 2)
		{
			// Plays the pose chosen when MovePose became 2, using the copied fields rather than
			// the service_ServiceGlobal slots.
			int iStep = iAnimationPoseNNNumber;
			int temp = service_ServiceGlobal.AnimationNum(iStep, iAnimationPoseNNInterval);
			
			if(iAnimationPoseNNLoop==1){
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[iAnimationPoseNN + temp ], 0);
				
				// Activity * 8 makes stopping a pose eight times rarer than stopping a walk: with
				// Activity 100, 1 in 800 per frame.
				random = this.RandomNum(Activity * 8); // 활동량이 활성화되면 멈춤
				
				if (random == 1) // 폼 초기화
				{
					MovePose = 0;
				}
				
			}else{
				// A one-shot pose can only end after its last frame is reached and held, since the
				// stop roll runs only in the latched branch.
				if(temp==iStep-1) isAnimationStop=true;
				
				if(isAnimationStop)
				{
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[iAnimationPoseNN + iStep -1 ], 0);
					
					random = this.RandomNum(Activity * 8); // 활동량이 활성화되면 멈춤
					
					if (random == 1) // 폼 초기화
					{
						MovePose = 0;
					}
				}
				else
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[iAnimationPoseNN + temp ], 0);
			}
			
		}
		// 기본 포즈
		else
		{
			// Example with Act_Behavior 900: a roll of 1 starts walking right, 2 walking left, and
			// 0, 3 or 4 start a pose when more than one pose exists; that gives 2 in 900 to walk
			// and 3 in 900 to pose.
			this.random = this.RandomNum(Act_Behavior);
			
			if (random == 1)
			{
				direction = false;
				MovePose = 1;
			}
			else if (random == 2)
			{
				direction = true;
				MovePose = 1;
			}	
			else	if (random <= 4 && service_ServiceGlobal.iAnimaPoseNumber > 1)
	        {
	            MovePose = 2;
	            
	            // Clears the latch before the new pose plays, otherwise a one-shot pose would open
	            // already stuck on its last frame.
	            this.SetAnimationPlayInfoFree();	            
	            
	            // Picks a slot from 1 to iAnimaPoseNumber - 1, so pose00 is never chosen here;
	            // with iAnimaPoseNumber 4, RandomNum(3) returns 0 to 2 and i is 1 to 3. Values
	            // above 5 fall to the default and copy pose00.
	            int i=RandomNum(service_ServiceGlobal.iAnimaPoseNumber-1)+1;
	            
	            switch(i){
	            	case 1:
	            		iAnimationPoseNN = service_ServiceGlobal.iAnimaPose01;
	            		iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose01Num;
	            		iAnimationPoseNNInterval=service_ServiceGlobal.iAnimaPose01Interval;
	            		iAnimationPoseNNLoop=service_ServiceGlobal.iAnimaPose01Loop;
	            		break;
	            	case 2:
	            		iAnimationPoseNN = service_ServiceGlobal.iAnimaPose02;
	            		iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose02Num;
	            		iAnimationPoseNNInterval=service_ServiceGlobal.iAnimaPose02Interval;
	            		iAnimationPoseNNLoop=service_ServiceGlobal.iAnimaPose02Loop;
	            		break;
	            	case 3:
	            		iAnimationPoseNN = service_ServiceGlobal.iAnimaPose03;
	            		iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose03Num;
	            		iAnimationPoseNNInterval=service_ServiceGlobal.iAnimaPose03Interval;
	            		iAnimationPoseNNLoop=service_ServiceGlobal.iAnimaPose03Loop;
	            		break;
	            	case 4:
	            		iAnimationPoseNN = service_ServiceGlobal.iAnimaPose04;
	            		iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose04Num;
	            		iAnimationPoseNNInterval=service_ServiceGlobal.iAnimaPose04Interval;
	            		iAnimationPoseNNLoop=service_ServiceGlobal.iAnimaPose04Loop;
	            		break;
	            	case 5:
	            		iAnimationPoseNN = service_ServiceGlobal.iAnimaPose05;
	            		iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose05Num;
	            		iAnimationPoseNNInterval=service_ServiceGlobal.iAnimaPose05Interval;
	            		iAnimationPoseNNLoop=service_ServiceGlobal.iAnimaPose05Loop;
	            		break;
	            	case 0:
	            	default:
	            		iAnimationPoseNN = service_ServiceGlobal.iAnimaPose00;
	            		iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose00Num;
	            		iAnimationPoseNNInterval=service_ServiceGlobal.iAnimaPose00Interval;
	            		iAnimationPoseNNLoop=service_ServiceGlobal.iAnimaPose00Loop;
	            		break;
	            }	          
	        }
			
			// Still runs in the same call that chose a walk or pose, so the first frame of the new
			// state appears on the next draw.
			int iStep = service_ServiceGlobal.iAnimaPose00Num;
			int temp = service_ServiceGlobal.AnimationNum(iStep, service_ServiceGlobal.iAnimaPose00Interval);
			
			if(service_ServiceGlobal.iAnimaPose00Loop==1)
			{
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iAnimaPose00 + temp ], 0);
			}else{
				if(temp==iStep-1) isAnimationStop=true;
				
				if(isAnimationStop)
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iAnimaPose00 + iStep -1 ], 0);
				else
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iAnimaPose00 + temp ], 0);
			}
			
			// Idle always halts m_TopView's movement, even on a frame where a walk was just
			// chosen.
			service_ServiceGlobal.m_TopView.StopDelta();
		}
	}
	
	/**
	 * MovePose 1 and 2 send move codes 3 and 4 with the same left-walk frames; a roll of 3 sends
	 * code 1 and sets MovePose to 3.
	 */
	public void StateLeft()  // 왼쪽으로 입력
	{
		int Activity;
		int Act_Behavior;
		
		// 활동량 에 따라 액션상태 변동
		switch (GlobalSaveData.GetInstance().iActivity) {
		
			case 0:
				Activity = 99999;
				Act_Behavior = 99999;
				break;
			case 1:
				Activity = 80;
				Act_Behavior = 1000;
				break;
			case 3:
				Activity = 100;
				Act_Behavior = 300;
				break;
			default:
				Activity = 100;
				Act_Behavior = 600;
				break;
		}	
		
		// Facing left is recorded on each call, so a later StateDown walk picks the left frames.
		this.direction = true;
		
		// 방해금지 상태 
		if (Activity == 99999)
		{
			// 좌표 멈춤
			service_ServiceGlobal.m_TopView.StopDelta();
			
			// With movement disabled, a still left-facing frame is shown and no roll is made.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iLeft], 0);	
		}
		
		
		// 왼쪽 걸어가는 상황
		else if (MovePose == 1)
		{
			int temp =
			service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);
	
			service_ServiceGlobal.m_TopView.isThisMove = 3;
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iLeft_Move + temp ], 0);	
			
			random = this.RandomNum(Activity); // 활동량이 활성화되면 멈춤
			
			if (random == 1) // 폼 초기화
			{
				MovePose = 0;
			}
		}
		
		else if (MovePose == 2)
		{
			int temp =
			service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);
	
			service_ServiceGlobal.m_TopView.isThisMove = 4;
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iLeft_Move + temp ], 0);	
			
			random = this.RandomNum(Activity); // 활동량이 활성화되면 멈춤
			
			if (random == 1) // 폼 초기화
			{
				MovePose = 0;
			}
		}
		
		// 기본 포즈
		else if (MovePose != 3)
		{
			// Example with Act_Behavior 600: 1, 2 and 3 each have a 1 in 600 chance; the other 597
			// results keep the still frame and stop movement.
			this.random = this.RandomNum(Act_Behavior);
			
			if (random == 1)
			{
				MovePose = 1;
			}
			else if (random == 2)
			{
				MovePose = 2;
			}
			else if (random == 3)
			{
				service_ServiceGlobal.m_TopView.isThisMove = 1;
				// MovePose 3 matches none of the branches in this method, so later calls upload
				// nothing and leave the code as set until other code or another State method
				// changes MovePose.
				MovePose = 3;
			}
			else
			{
				// 좌표 멈춤
				service_ServiceGlobal.m_TopView.StopDelta();
				
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iLeft], 0);	
			}
		}
	}
	
	/**
	 * Mirror of StateLeft with right-facing frames, except that a roll of 3 sends move code 2
	 * instead of 1.
	 */
	public void StateRight()  // 오른쪽 으로 입력
	{
		int Activity;
		int Act_Behavior;
		
		// 활동량 에 따라 액션상태 변동
		switch (GlobalSaveData.GetInstance().iActivity) {
		
			case 0:
				Activity = 99999;
				Act_Behavior = 99999;
				break;
			case 1:
				Activity = 80;
				Act_Behavior = 1000;
				break;
			case 3:
				Activity = 100;
				Act_Behavior = 300;
				break;
			default:
				Activity = 100;
				Act_Behavior = 600;
				break;
		}	
		
		// Facing right is recorded, so a later StateDown walk picks the right frames.
		this.direction = false;
		
		// 방해금지 상태 
		if (Activity == 99999)
		{
			// 좌표 멈춤
			service_ServiceGlobal.m_TopView.StopDelta();
			
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iRight], 0);	
		}
		
		// 오른쪽 걸어가는 상황
		else if (MovePose == 1)
		{
			int temp =
			service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);
	
			service_ServiceGlobal.m_TopView.isThisMove = 3;
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iRight_Move + temp ], 0);	
			
			random = this.RandomNum(Activity); // 활동량이 활성화되면 멈춤
			
			if (random == 1) // 폼 초기화
			{
				MovePose = 0;
			}
		}
		
		else if (MovePose == 2)
		{
			int temp =
			service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);
	
			service_ServiceGlobal.m_TopView.isThisMove = 4;
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iRight_Move + temp ], 0);	
			
			random = this.RandomNum(Activity); // 활동량이 활성화되면 멈춤
			
			if (random == 1) // 폼 초기화
			{
				MovePose = 0;
			}
		}
		
		// 기본 포즈
		else if (MovePose != 3)
		{
			this.random = this.RandomNum(Act_Behavior);
			
			if (random == 1)
			{
				MovePose = 1;
			}
			else if (random == 2)
			{
				MovePose = 2;
			}
			else if (random == 3)
			{
				// As in StateLeft, MovePose 3 then makes this method skip every branch on later
				// calls.
				service_ServiceGlobal.m_TopView.isThisMove = 2;
				MovePose = 3;
			}
			else
			{
				// 좌표 멈춤
				service_ServiceGlobal.m_TopView.StopDelta();
				
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iRight], 0);	
			}
		}
	}
	
	/**
	 * Upward walk frames are used for both moving states, with move codes 5 for MovePose 1 and 6
	 * for MovePose 2. It has no MovePose 3 guard, so MovePose 3 from a sideways state falls into
	 * the idle branch here.
	 */
	public void StateUp() // 위로
	{
		int Activity;
		int Act_Behavior;
		
		// 활동량 에 따라 액션상태 변동
		switch (GlobalSaveData.GetInstance().iActivity) {
		
			case 0:
				Activity = 99999;
				Act_Behavior = 99999;
				break;
			case 1:
				Activity = 80;
				Act_Behavior = 1000;
				break;
			case 3:
				Activity = 100;
				Act_Behavior = 300;
				break;
			default:
				Activity = 100;
				Act_Behavior = 600;
				break;
		}	
		
		// Upward states count as right-facing for a later StateDown walk.
		this.direction = false;
		
		// 방해금지 상태 
		if (Activity == 99999)
		{
			// 좌표 멈춤
			service_ServiceGlobal.m_TopView.StopDelta();
			
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTop], 0);	
		}
		
		// 위 걸어가는 상황
		else if (MovePose == 1)
		{
			int temp =
			service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iTopMoveNum, service_ServiceGlobal.iTopMoveInterval);
	
			service_ServiceGlobal.m_TopView.isThisMove = 5;
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTopMove + temp ], 0);	
			
			random = this.RandomNum(Activity); // 활동량이 활성화되면 멈춤
			
			if (random == 1) // 폼 초기화
			{
				MovePose = 0;
			}
		}
		
		else if (MovePose == 2)
		{
			int temp =
			service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iTopMoveNum, service_ServiceGlobal.iTopMoveInterval);
	
			service_ServiceGlobal.m_TopView.isThisMove = 6;
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTopMove + temp ], 0);	
			
			random = this.RandomNum(Activity); // 활동량이 활성화되면 멈춤
			
			if (random == 1) // 폼 초기화
			{
				MovePose = 0;
			}
		}
		
		// 기본 포즈
		else
		{
			this.random = this.RandomNum(Act_Behavior);
			
			if (random == 1)
			{
				MovePose = 1;
			}
			else if (random == 2)
			{
				MovePose = 2;
			}
			else if (random == 3)
			{
				// Only the move code changes; MovePose stays as it was and no frame is uploaded on
				// this call, so the previous image remains.
				service_ServiceGlobal.m_TopView.isThisMove = 7;
			}
			else
			{
				// 좌표 멈춤
				service_ServiceGlobal.m_TopView.StopDelta();
	
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTop], 0);	
			}
		}
	}
	
	/**
	 * Diagonal states have one moving state only: rolls 0, 1 and 2 all start the walk, so with
	 * Act_Behavior 500 the chance is 3 in 500 per frame.
	 */
	public void StateUpLeft() // 왼쪽위로
	{
		int Activity;
		int Act_Behavior;
		
		// 활동량 에 따라 액션상태 변동
		switch (GlobalSaveData.GetInstance().iActivity) {
		
			case 0:
				Activity = 99999;
				Act_Behavior = 99999;
				break;
			case 1:
				Activity = 80;
				Act_Behavior = 800;
				break;
			case 3:
				Activity = 100;
				Act_Behavior = 300;
				break;
			default:
				Activity = 100;
				Act_Behavior = 500;
				break;
		}	
		
		this.direction = true;
		
		// 방해금지 상태 
		if (Activity == 99999)
		{
			
			// 좌표 멈춤
			service_ServiceGlobal.m_TopView.StopDelta();
			
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTop], 0);	
		}
			
		// 왼쪽 걸어가는 상황
		else if (MovePose == 1)
		{
			int temp =
			service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iTopMoveNum, service_ServiceGlobal.iTopMoveInterval);
			
			service_ServiceGlobal.m_TopView.isThisMove = 5;
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTopMove + temp ], 0);	
			
			random = this.RandomNum(Activity); // 활동량이 활성화되면 멈춤
			
			if (random == 1) // 폼 초기화
			{
				MovePose = 0;
			}
		}
		
		else
		{
			this.random = this.RandomNum(Act_Behavior);
			
			// random is never negative, so this covers exactly 0, 1 and 2.
			if (random <= 2)
			{
				MovePose = 1;
			}
			else if (random == 3)
			{
				// A roll of 3 flips direction to right before sending move code 7; like StateUp it
				// uploads no frame on this call.
				this.direction = false;
				service_ServiceGlobal.m_TopView.isThisMove = 7;
			}
			else
			{
				service_ServiceGlobal.m_TopView.StopDelta();
				
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTop], 0);	
			}
		}
	}
	
	/**
	 * Same as StateUpLeft; direction is set true here as well, so a later StateDown walk faces
	 * left.
	 */
	public void StateUpRight() // 오른쪽위로
	{
		int Activity;
		int Act_Behavior;
		
		// 활동량 에 따라 액션상태 변동
		switch (GlobalSaveData.GetInstance().iActivity) {
		
			case 0:
				Activity = 99999;
				Act_Behavior = 99999;
				break;
			case 1:
				Activity = 80;
				Act_Behavior = 800;
				break;
			case 3:
				Activity = 100;
				Act_Behavior = 300;
				break;
			default:
				Activity = 100;
				Act_Behavior = 500;
				break;
		}	
		
		this.direction = true;
		
		// 방해금지 상태 
		if (Activity == 99999)
		{
			// 좌표 멈춤
			service_ServiceGlobal.m_TopView.StopDelta();
	
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTop], 0);	
		}
		
		// 오른쪽  걸어가는 상황
		else if (MovePose == 1)
		{
			int temp =
			service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iTopMoveNum, service_ServiceGlobal.iTopMoveInterval);
	
			service_ServiceGlobal.m_TopView.isThisMove = 6;
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTopMove + temp ], 0);	
			
			random = this.RandomNum(Activity); // 활동량이 활성화되면 멈춤
			
			if (random == 1) // 폼 초기화
			{
				MovePose = 0;
			}
		}
		else
		{
			this.random = this.RandomNum(Act_Behavior);
			
			if (random <= 2)
			{
				MovePose = 1;
			}
			else if (random == 3)
			{
				this.direction = false;
				service_ServiceGlobal.m_TopView.isThisMove = 7;
			}
			else
			{
				service_ServiceGlobal.m_TopView.StopDelta();
				
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTop], 0);	
			}
		}
	}
	
	/**
	 * Down-left reuses the left-facing still frame and left-walk frames with move code 3; a roll
	 * of 3 turns right and sends move code 5.
	 */
	public void StateDownLeft() // 왼쪽아래로
	{
		int Activity;
		int Act_Behavior;
		
		// 활동량 에 따라 액션상태 변동
		switch (GlobalSaveData.GetInstance().iActivity) {
		
			case 0:
				Activity = 99999;
				Act_Behavior = 99999;
				break;
			case 1:
				Activity = 80;
				Act_Behavior = 800;
				break;
			case 3:
				Activity = 100;
				Act_Behavior = 300;
				break;
			default:
				Activity = 100;
				Act_Behavior = 500;
				break;
		}	
		
		this.direction = true;
		
		// 방해금지 상태 
		if (Activity == 99999)
		{
			// 좌표 멈춤
			service_ServiceGlobal.m_TopView.StopDelta();
			
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iLeft], 0);	
		}
			
		// 왼쪽 걸어가는 상황
		else if (MovePose == 1)
		{
			int temp =
			service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);
	
			service_ServiceGlobal.m_TopView.isThisMove = 3;
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iLeft_Move + temp ], 0);	
			
			random = this.RandomNum(Activity); // 활동량이 활성화되면 멈춤
			
			if (random == 1) // 폼 초기화
			{
				MovePose = 0;
			}
		}
		
		else
		{
			this.random = this.RandomNum(Act_Behavior);
			
			if (random <= 2)
			{
				MovePose = 1;
			}
			else if (random == 3)
			{
				this.direction = false;
				service_ServiceGlobal.m_TopView.isThisMove = 5;
			}
			else
			{
				// 좌표 멈춤
				service_ServiceGlobal.m_TopView.StopDelta();
				
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iLeft], 0);	
			}
		}
	}
	
	/**
	 * Mirror of StateDownLeft with right-facing frames; a roll of 3 turns left and sends move code
	 * 6.
	 */
	public void StateDownRight() // 아래로 오른쪽
	{
		int Activity;
		int Act_Behavior;
		
		// 활동량 에 따라 액션상태 변동
		switch (GlobalSaveData.GetInstance().iActivity) {
		
			case 0:
				Activity = 99999;
				Act_Behavior = 99999;
				break;
			case 1:
				Activity = 80;
				Act_Behavior = 800;
				break;
			case 3:
				Activity = 100;
				Act_Behavior = 300;
				break;
			default:
				Activity = 100;
				Act_Behavior = 500;
				break;
		}	
		
		this.direction = false;
		
		// 방해금지 상태 
		if (Activity == 99999)
		{
			// 좌표 멈춤
			service_ServiceGlobal.m_TopView.StopDelta();
			
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iRight], 0);	
		}
			
		// 오른쪽 걸어가는 상황
		else if (MovePose == 1)
		{
			int temp =
			service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);
	
			service_ServiceGlobal.m_TopView.isThisMove = 3;
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iRight_Move + temp ], 0);	
			
			random = this.RandomNum(Activity); // 활동량이 활성화되면 멈춤
			
			if (random == 1) // 폼 초기화
			{
				MovePose = 0;
			}
		}
		
		else
		{
			this.random = this.RandomNum(Act_Behavior);
			
			if (random <= 2)
			{
				MovePose = 1;
			}
			else if (random == 3)
			{
				this.direction = true;
				service_ServiceGlobal.m_TopView.isThisMove = 6;
			}
			else
			{
				// 좌표 멈춤
				service_ServiceGlobal.m_TopView.StopDelta();
				
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iRight], 0);	
			}
		}
	}
	
	// 메모리 해제
	public void recycleBitmap() // 비트맵 제거
	{
		try
		{
			// After the first call m_bitmap is null, so a repeated call, or a call before loading,
			// ends in the caught NullPointerException and does nothing. Slots left empty by the
			// load are skipped.
			for (int i = 0; i < this.m_characterFactory.m_bitmap.length; i++)
				if (this.m_characterFactory.m_bitmap[i] != null)
					this.m_characterFactory.m_bitmap[i].recycle();
			this.m_characterFactory.m_bitmap = null;
			// Logs only after every non-null slot was recycled and the array reference was
			// dropped.
			Log.v("test", "Service01 Recycle Complete");
		}
		catch (NullPointerException e)
		{}
	}
	
	/**
	 * Returns 0 to num - 1 from a new Random on each call. nextInt throws IllegalArgumentException
	 * for num of 0 or less, which StateDown avoids by checking iAnimaPoseNumber > 1 first.
	 */
	public int RandomNum(int num) // 난수생성 (0 ~ num-1)
	{
		Random random = new Random();
		return random.nextInt(num);
	}
	
	/**
	 * Call this before starting any animation that must play from the beginning; the State methods
	 * only ever set isAnimationStop to true.
	 */
	public void SetAnimationPlayInfoFree() {
		
		this.isAnimationStop=false;
		service_ServiceGlobal.AnimationNum_New();
		
	}
}
