/*
 * Draws one character sprite as a textured quad with OpenGL ES 1.x and, on each frame, swaps the
 * quad's texture for a bitmap picked from CharacterFactory's m_bitmap array. draw reads
 * service_ServiceGlobal.StatePoint, a value from 0 to 9 laid out like a numeric keypad by its case
 * labels, and either uploads a fixed touch or drop image or hands off to one of eight State
 * methods. Those methods run a small random state machine kept in MovePose and pick a frame index
 * from offsets and counts held in service_ServiceGlobal. The saved activity level in
 * GlobalSaveData scales how often they change state, and they also write isThisMove or call
 * StopDelta on service_ServiceGlobal.m_TopView. The constructor builds the vertex buffers,
 * loadGLTexture must then run on the GL thread before any draw, and recycleBitmap frees the
 * bitmaps afterwards.
 */
package dravoRa;

import android.content.Context;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import mainSrc.GlobalData;
import mainSrc.GlobalSaveData;

import dallaDor.CharacterFactory;

public class service_Character
{
	//Facing direction (true = left)
	private boolean direction = true;

	//Vertex variable
	private FloatBuffer vertexBuffer;
	/**
	 * Both buffers are built once in the constructor from the arrays below. The vertex order LB,
	 * LT, RB, RT suits GL_TRIANGLE_STRIP, and the texture t coordinate is 0 at the top corners, so
	 * row 0 of each uploaded bitmap appears at the top of the quad.
	 */
	private FloatBuffer textureBuffer;
	
	//Vertex
	private float vertices[] = {
			-1.0f, -1.0f, 0.0f, //0 Left Bottom
			-1.0f, 1.0f, 0.0f, //1 Left Top
			1.0f, -1.0f, 0.0f, //2 Right Bottom
			1.0f, 1.0f, 0.0f //3 Right Top
		};
	
	//Texture
	private float texture[] = {
			0.0f, 1.0f, //0 bottom left
			0.0f, 0.0f, //1 top left
			1.0f, 1.0f, //2 bottom right
			1.0f, 0.0f //3 top right
		};

	//Texture variable
	private int[]textures = new int[1];
	
	//Current movement pose
	public int MovePose = 0;
	
	/**
	 * Holds the last RandomNum result; each State method overwrites it right before testing it, so
	 * its value never carries over between frames.
	 */
	private int random = 0;
	
	/**
	 * Settings of the pose chosen by the idle roll in StateDown: the index of its first bitmap,
	 * its frame count, its frame interval and a loop flag where 1 means loop. With the defaults
	 * (0, 1, 20, 0) a non-looping run is one frame long and holds bitmap 0.
	 */
	public int iAnimationPoseNN = 0;
	public int iAnimationPoseNNNumber = 1;
	public int iAnimationPoseNNInterval = 20;
	public int iAnimationPoseNNLoop = 0;
	
	/**
	 * Latch for non-looping runs: once the frame index reaches count - 1 it is set, and the last
	 * frame is held from then on. It starts true, so the first non-looping idle run holds its last
	 * frame until SetAnimationPlayInfoFree clears it; the idle pose 00 and the chosen pose share
	 * this one flag.
	 */
	private boolean isAnimationStop = true;

	/**
	 * Copied from GlobalData once in the constructor and later passed to loadCharacter02; a later
	 * change in GlobalData does not reach this instance.
	 */
	private int character_Number = 0;
	private CharacterFactory m_characterFactory;
	
	//Character initialize
	public service_Character()
	{
		this.character_Number = GlobalData.GetInstance().character_num;
		// m_bitmap on this factory is the array that every upload in this class indexes, and
		// loadGLTexture calls loadCharacter02 on it before any upload. The InitCharacter call
		// below receives this instance before vertexBuffer and textureBuffer are assigned.
		m_characterFactory = new CharacterFactory();
		
		//Initialize Image Extract
		service_ServiceGlobal.InitCharacter(this);
	
		//Fill the vertex and texture buffers
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		// OpenGL reads client arrays from native memory, so the buffer is direct, set to the
		// platform byte order and sized at 4 bytes per float (12 floats, 48 bytes). The position
		// is reset to 0 after put so GL starts reading at the first vertex.
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);
		
		// Same layout for the 8 texture coordinates (32 bytes): one pair per vertex, in the same
		// order as vertices.
		byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuffer.asFloatBuffer();
		textureBuffer.put(texture);
		((Buffer) textureBuffer).position(0);		
	}
	
	//Character Load
	public void loadGLTexture(GL10 gl, Context context) {

		// The bitmaps are loaded first because the last line of this method and every later draw
		// index m_bitmap. This and all the gl calls that follow need a current GL context.
		m_characterFactory.loadCharacter02(character_Number,context);
		
		//generate one texture pointer
		gl.glGenTextures(1, textures, 0);
		//...and bind it to our array
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		
		//clamp texture coordinates to the edge
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		// Clamping keeps edge texels from blending with the opposite side when LINEAR
		// magnification samples near the border.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			
		//filtering
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		// A non-mipmap minifying filter makes the single uploaded level enough for a complete
		// texture; the default minifying filter expects mipmaps and would leave the texture
		// incomplete.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		//Initial image
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iDrop], 0);
	}

	//-----------------------------
	//public
	public void draw(GL10 gl)
	{
		// Cases 1 to 3 are the bottom row, 4 and 6 the sides, 7 to 9 the top row, 0 is touch and 5
		// is drop. Any other value uploads nothing, so the quad keeps the previous frame's image.
		// Each upload goes to whichever texture is bound to GL_TEXTURE_2D at that moment, which is
		// textures[0] as long as nothing else was bound since loadGLTexture or the previous draw.
		switch(service_ServiceGlobal.StatePoint)
		{
		//Touch
		case 0:
			// The latch is cleared on every touch frame, so once StatePoint changes back, a
			// non-looping idle run or pose is no longer held on its last frame.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTouch], 0);
			SetAnimationPlayInfoFree();
			break;
		//BottomLeft
		case 1:
			StateDownLeft();
			break;
		//Down
		case 2:
			StateDown();
			break;
		//BottomRight
		case 3:
			StateDownRight();
			break;
		//Left
		case 4:
			StateLeft();
			break;
		//Drop
		case 5:
			// Same image as the initial upload in loadGLTexture.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iDrop], 0);
			break;
		//Right
		case 6:
			StateRight();
			break;
		//TopLeft
		case 7:
			StateUpLeft();
			break;
		//Top
		case 8:
			StateUp();
			break;
		//TopRight
		case 9:
			StateUpRight();
			break;
		}
		
		//bind the previously generated texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		
		//Point to our buffers
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// With x pointing right and y pointing up, the strip's first triangle (LB, LT, RB) winds
		// clockwise, so CW makes the visible side of the quad front-facing; this matters when face
		// culling is on.
		gl.glFrontFace(GL10.GL_CW);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		
		// 12 floats / 3 = 4 vertices, which a triangle strip turns into two triangles covering the
		// quad.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
			
		//Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Both arrays are disabled again so that later draw calls made elsewhere don't read these
		// buffers.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);	
	}
	
	//State Change
	public void StateDown()
	{
		//Activity level decides how often the pose changes
		int iNotMoveActivity = 100;
		int iBehaviorActivity = 900;
		// Tuning per activity level: iNotMoveActivity is N in the 1-in-N odds per frame of leaving
		// a walk, and iBehaviorActivity is the range of the idle roll. Level 1 gives 80 and 1300,
		// level 3 gives 120 and 500, and level 2, 4 or any other value gives 100 and 900, which
		// match the initial values.
		switch(GlobalSaveData.GetInstance().iActivity)
		{
			// No activity
			case 0 :
			
				// 99999 marks level 0. The branches below test only iNotMoveActivity for it, so
				// RandomNum is never called with this bound.
				iNotMoveActivity = 99999;
				iBehaviorActivity = 99999;
				break ;
				
			case 1 :
			
				iNotMoveActivity = 80;
				iBehaviorActivity = 1300;
				break ;
			
			case 3 :
			
				iNotMoveActivity = 120;
				iBehaviorActivity = 500;
				break ;
			
			case 2 :
			case 4 :
			default :

				iNotMoveActivity = 100;
				iBehaviorActivity = 900;
				break ;
		}
		
		//Stop
		if(iNotMoveActivity == 99999)
		{
			// At level 0 the character stays on idle pose 00 whatever MovePose holds, and MovePose
			// is left unchanged.
			int iAnimationPoseNNNumberPost = service_ServiceGlobal.iAnimaPose00Num;
			
			int animationNum = service_ServiceGlobal.AnimationNum(iAnimationPoseNNNumberPost, service_ServiceGlobal.iAnimaPose00Interval);
			
			if(service_ServiceGlobal.iAnimaPose00Loop == 1)
			{
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iAnimaPose00 + animationNum)], 0);
			}
			//Non Loop
			else
			{
				// Example: with iAnimaPose00Num = 4, frame index 3 sets the latch, and bitmap
				// iAnimaPose00 + 3 is then shown on every later frame until the latch is cleared.
				if( animationNum == (iAnimationPoseNNNumberPost - 1))
				{
					isAnimationStop = true;
				}
				
				
				if(isAnimationStop)
				{
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iAnimaPose00 + iAnimationPoseNNNumberPost - 1)], 0);
				}
				else
				{
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iAnimaPose00 + animationNum)], 0);
				}
			}
			service_ServiceGlobal.m_TopView.StopDelta();
		}
		//Walk
		else if(MovePose == 1)
		{
			// direction, set by the last idle roll or by another State method, picks the left walk
			// (isThisMove 6) or the right walk (isThisMove 5); the bitmap is iWalk_Left or
			// iWalk_Right plus the index from AnimationNum.
			int animationNum = service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iWalkNum, service_ServiceGlobal.iWalkInterval);
			
			if(direction == true)
			{
				service_ServiceGlobal.m_TopView.isThisMove = 6;
				//Left Draw
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iWalk_Left + animationNum)], 0);
			}
			else
			{
				service_ServiceGlobal.m_TopView.isThisMove = 5;
				//Right Draw
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iWalk_Right + animationNum)], 0);
			}
			
			// RandomNum(100) returns 0 to 99, so at the default level a walk ends with odds of 1
			// in 100 per frame.
			random = RandomNum(iNotMoveActivity);
			if(random == 1)
			{
				MovePose = 0;
			}
		}
		//Pose animation
		else if(MovePose == 2)
		{
			// Plays the pose whose settings were stored in the iAnimationPoseNN fields when the
			// idle roll chose it.
			int animationNum = service_ServiceGlobal.AnimationNum(iAnimationPoseNNNumber, iAnimationPoseNNInterval);

			if(iAnimationPoseNNLoop == 1)
			{
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(iAnimationPoseNN + animationNum)], 0);
			
				// Leaving a pose is eight times rarer than leaving a walk: 1 in 800 per frame at
				// the default level. A looping pose can end on any frame; a non-looping one can
				// end only after it reaches its last frame.
				random = RandomNum(8 * iNotMoveActivity);
				if(random == 1)
				{
					MovePose = 0;
				}
			}
			else
			{
				// Example: a pose with base 40 and 5 frames reaches index 4, sets the latch and
				// then holds bitmap 44.
				if( animationNum == (iAnimationPoseNNNumber - 1))
				{
					isAnimationStop = true;
				}
				
				if(isAnimationStop)
				{
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(iAnimationPoseNN + iAnimationPoseNNNumber - 1)], 0);
				
					random = RandomNum(8 * iNotMoveActivity);
					if(random == 1)
					{
						MovePose = 0;
					}
				}
				else 
				{
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(iAnimationPoseNN + animationNum)], 0);
				}
			}
		}
		//NotMove
		else
		{
			// Idle roll over 0 to iBehaviorActivity - 1: 1 starts a walk to the right (direction
			// false), 2 starts a walk to the left, and 0, 3 or 4 start a pose when more than one
			// pose exists. At the default 900 that gives 2 in 900 for a walk and 3 in 900 for a
			// pose on each frame.
			random = RandomNum(iBehaviorActivity);
			if(random == 1)
			{
				direction = false;
				MovePose = 1;
			}
			else if(random == 2)
			{
				direction = true;
				MovePose = 1;
			}
			else if(random <= 4 && service_ServiceGlobal.iAnimaPoseNumber > 1)
			{
				// The latch is cleared so that a non-looping pose plays its frames instead of
				// showing only its last one.
				MovePose = 2;
				
				SetAnimationPlayInfoFree();
				
				// Gives a value from 1 to iAnimaPoseNumber - 1, and the guard above keeps the
				// bound at 1 or more. With iAnimaPoseNumber = 4 the pose is 1, 2 or 3; a count
				// above 6 can yield 6 or more, which falls to pose 00 in the default case.
				int randomPose = RandomNum(service_ServiceGlobal.iAnimaPoseNumber - 1) + 1;
				
				switch(randomPose)
				{
				case 1 :
					iAnimationPoseNN = service_ServiceGlobal.iAnimaPose01;
					iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose01Num;
					iAnimationPoseNNInterval = service_ServiceGlobal.iAnimaPose01Interval; 
					iAnimationPoseNNLoop = service_ServiceGlobal.iAnimaPose01Loop;
					break;
				case 2 :
					iAnimationPoseNN = service_ServiceGlobal.iAnimaPose02;
					iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose02Num;
					iAnimationPoseNNInterval = service_ServiceGlobal.iAnimaPose02Interval; 
					iAnimationPoseNNLoop = service_ServiceGlobal.iAnimaPose02Loop;
					break;
				case 3 :
					iAnimationPoseNN = service_ServiceGlobal.iAnimaPose03;
					iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose03Num;
					iAnimationPoseNNInterval = service_ServiceGlobal.iAnimaPose03Interval; 
					iAnimationPoseNNLoop = service_ServiceGlobal.iAnimaPose03Loop;
					break;
				case 4 :
					iAnimationPoseNN = service_ServiceGlobal.iAnimaPose04;
					iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose04Num;
					iAnimationPoseNNInterval = service_ServiceGlobal.iAnimaPose04Interval; 
					iAnimationPoseNNLoop = service_ServiceGlobal.iAnimaPose04Loop;
					break;
				case 5 :
					iAnimationPoseNN = service_ServiceGlobal.iAnimaPose05;
					iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose05Num;
					iAnimationPoseNNInterval = service_ServiceGlobal.iAnimaPose05Interval; 
					iAnimationPoseNNLoop = service_ServiceGlobal.iAnimaPose05Loop;
					break;
				default :
					iAnimationPoseNN = service_ServiceGlobal.iAnimaPose00;
					iAnimationPoseNNNumber = service_ServiceGlobal.iAnimaPose00Num;
					iAnimationPoseNNInterval = service_ServiceGlobal.iAnimaPose00Interval; 
					iAnimationPoseNNLoop = service_ServiceGlobal.iAnimaPose00Loop;
					break;
				}
			}

			// Runs on every idle frame, including the frame where the roll has just set MovePose,
			// so a new walk or pose first appears on the next frame.
			int iAnimationPoseNNNumberPost = service_ServiceGlobal.iAnimaPose00Num;
			
			int animationNum = service_ServiceGlobal.AnimationNum(iAnimationPoseNNNumberPost, service_ServiceGlobal.iAnimaPose00Interval);
			
			if(service_ServiceGlobal.iAnimaPose00Loop == 1)
			{
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iAnimaPose00 + animationNum)], 0);
			}
			//Non Loop
			else
			{
				if( animationNum == (iAnimationPoseNNNumberPost - 1) )
				{
					isAnimationStop = true;
				}

				if(isAnimationStop)
				{
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iAnimaPose00 + iAnimationPoseNNNumberPost - 1)], 0);
				}
				else
				{
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iAnimaPose00 + animationNum)], 0);
				}
			}
			service_ServiceGlobal.m_TopView.StopDelta();
		}
	}
	
	/**
	 * Handles StatePoint 4. MovePose 1 and 2 play the left-move run with isThisMove 3 or 4.
	 * MovePose 3, entered on an idle roll of 3 with isThisMove 1, gets no branch here and uploads
	 * nothing, so the previous image stays.
	 */
	public void StateLeft()
	{
		//Activity level decides how often the pose changes
		int iNotMoveActivity = 100;
		// Level 1 gives 80 and 1000, level 3 gives 100 and 300, and the default is 100 and 600;
		// StateRight and StateUp use the same table.
		int iBehaviorActivity = 600;
		
		switch(GlobalSaveData.GetInstance().iActivity)
		{
			// No activity
			case 0 :
			
				iNotMoveActivity = 99999;
				iBehaviorActivity = 99999;
				break ;
				
			case 1 :
			
				iNotMoveActivity = 80;
				iBehaviorActivity = 1000;
				break ;
			
			case 3 :
			
				iNotMoveActivity = 100;
				iBehaviorActivity = 300;
				break ;
			
			case 2 :
			case 4 :
			default :

				iNotMoveActivity = 100;
				iBehaviorActivity = 600;
				break ;
		}
		
		// Set before any branch, so it holds even at level 0; StateDown reads it to choose the
		// walk side.
		direction = true;
		
		//Not Behavior
		if(iNotMoveActivity == 99999)
		{
			service_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iLeft], 0);
		}
		//Move ABS
		else if(MovePose == 1)
		{
			// Frame index from AnimationNum using the left-move count and interval; the bitmap
			// shown is iLeft_Move plus that index.
			int animationNum = service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);

			service_ServiceGlobal.m_TopView.isThisMove = 3;
			//Left Draw
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iLeft_Move + animationNum)], 0);
			
			random = RandomNum(iNotMoveActivity);
			if(random == 1)
			{
				MovePose = 0;
			}
		}
		//Move Rel
		else if(MovePose == 2)
		{
			int animationNum = service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);
			
			// Differs from MovePose 1 only in the isThisMove value written to m_TopView.
			service_ServiceGlobal.m_TopView.isThisMove = 4;
			//Left Draw
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iLeft_Move + animationNum)], 0);
			
			random = RandomNum(iNotMoveActivity);
			if(random == 1)
			{
				MovePose = 0;
			}
		}
		//Not Move
		else if(MovePose != 3)
		{
			// Reached for MovePose 0 or any value other than 1, 2 and 3. An idle roll of 1, 2 or 3
			// picks move mode 1, 2 or 3, each with odds of 1 in iBehaviorActivity, and uploads
			// nothing on that frame. MovePose 3 is never cleared in this method; the final else in
			// StateDown or StateUp also catches it and can move it on.
			random = RandomNum(iBehaviorActivity);
			if(random == 1)
			{
				MovePose = 1;
			}
			else if(random == 2)
			{
				MovePose = 2;
			}
			else if(random == 3)
			{
				service_ServiceGlobal.m_TopView.isThisMove = 1;
				MovePose = 3;
			}
			else
			{
				service_ServiceGlobal.m_TopView.StopDelta();
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iLeft], 0);
			}
		}
	}

	//State Right
	public void StateRight()
	{
		//Activity level decides how often the pose changes
		int iNotMoveActivity = 100;
		int iBehaviorActivity = 600;
		
		switch(GlobalSaveData.GetInstance().iActivity)
		{
			// No activity
			case 0 :
			
				iNotMoveActivity = 99999;
				iBehaviorActivity = 99999;
				break ;
				
			case 1 :
			
				iNotMoveActivity = 80;
				iBehaviorActivity = 1000;
				break ;
			
			case 3 :
			
				iNotMoveActivity = 100;
				iBehaviorActivity = 300;
				break ;
			
			case 2 :
			case 4 :
			default :

				iNotMoveActivity = 100;
				iBehaviorActivity = 600;
				break ;
		}

		// Direction is set to right on every call; otherwise this is the same machine as
		// StateLeft, using the iRight images and isThisMove 2 for mode 3.
		direction = false;
		
		//Not Behavior
		if(iNotMoveActivity == 99999)
		{
			service_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iRight], 0);
		}
		//ABS Move
		else if(MovePose == 1)
		{
			// Frame count and interval come from the iLeft_Move settings, so the run starting at
			// iRight_Move must have at least iLeft_MoveNum bitmaps.
			int animationNum = service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);

			service_ServiceGlobal.m_TopView.isThisMove = 3;
			//Right Draw
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iRight_Move + animationNum)], 0);
			
			random = RandomNum(iNotMoveActivity);
			if(random == 1)
			{
				MovePose = 0;
			}
		}
		//Rel
		else if(MovePose == 2)
		{
			int animationNum = service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);
			
			service_ServiceGlobal.m_TopView.isThisMove = 4;
			//Right Draw
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iRight_Move + animationNum)], 0);
			
			random = RandomNum(iNotMoveActivity);
			if(random == 1)
			{
				MovePose = 0;
			}
		}
		//NotMove
		else if(MovePose != 3)
		{
			random = RandomNum(iBehaviorActivity);
			
			if(random == 1)
			{
				MovePose = 1;
			}
			else if(random == 2)
			{
				MovePose = 2;
			}
			else if(random == 3)
			{
				service_ServiceGlobal.m_TopView.isThisMove = 2;
				MovePose = 3;
			}
			else
			{
				service_ServiceGlobal.m_TopView.StopDelta();
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iRight], 0);
			}
		}
	}
		
	//State Up
	public void StateUp()
	{
		//Activity level decides how often the pose changes
		int iNotMoveActivity = 100;
		int iBehaviorActivity = 600;
		
		switch(GlobalSaveData.GetInstance().iActivity)
		{
			// No activity
			case 0 :
			
				iNotMoveActivity = 99999;
				iBehaviorActivity = 99999;
				break ;
				
			case 1 :
			
				iNotMoveActivity = 80;
				iBehaviorActivity = 1000;
				break ;
			
			case 3 :
			
				iNotMoveActivity = 100;
				iBehaviorActivity = 300;
				break ;
			
			case 2 :
			case 4 :
			default :

				iNotMoveActivity = 100;
				iBehaviorActivity = 600;
				break ;
		}
		
		// Direction is set to right. An idle roll of 3 only writes isThisMove 7, leaves MovePose
		// unchanged and uploads nothing on that frame. A MovePose of 3 left by StateLeft or
		// StateRight falls into the idle branch here.
		direction = false;
		
		if(iNotMoveActivity == 99999)
		{
			service_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTop], 0);
		}
		else if(MovePose == 1)
		{
			int animationNum = service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iTopMoveNum, service_ServiceGlobal.iTopMoveInterval);

			// Mode 1 writes isThisMove 5 and mode 2 writes 6; both play the run starting at
			// iTopMove.
			service_ServiceGlobal.m_TopView.isThisMove = 5;
			//Top Draw
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iTopMove + animationNum)], 0);
			
			random = RandomNum(iNotMoveActivity);
			if(random == 1)
			{
				MovePose = 0;
			}
		}
		else if(MovePose == 2)
		{
			int animationNum = service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iTopMoveNum, service_ServiceGlobal.iTopMoveInterval);

			service_ServiceGlobal.m_TopView.isThisMove = 6;
			//Top Draw
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iTopMove + animationNum)], 0);
			
			random = RandomNum(iNotMoveActivity);
			if(random == 1)
			{
				MovePose = 0;
			}
		}
		//NotMove
		else
		{
			random = RandomNum(iBehaviorActivity);
			
			if(random == 1)
			{
				MovePose = 1;
			}
			else if(random == 2)
			{
				MovePose = 2;
			}
			else if(random == 3)
			{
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
	 * Handles StatePoint 7 with a single move mode, using the iTop images. Any MovePose other than
	 * 1 goes to the idle roll, where 0, 1 or 2 (3 chances in iBehaviorActivity) start the upward
	 * move with isThisMove 5.
	 */
	public void StateUpLeft()
	{
		//Activity level decides how often the pose changes
		int iNotMoveActivity = 100;
		// Level 1 gives 80 and 800, level 3 gives 100 and 300, and the default is 100 and 500;
		// StateUpRight, StateDownLeft and StateDownRight share this table.
		int iBehaviorActivity = 500;
		
		switch(GlobalSaveData.GetInstance().iActivity)
		{
			// No activity
			case 0 :
			
				iNotMoveActivity = 99999;
				iBehaviorActivity = 99999;
				break ;
				
			case 1 :
			
				iNotMoveActivity = 80;
				iBehaviorActivity = 800;
				break ;
			
			case 3 :
			
				iNotMoveActivity = 100;
				iBehaviorActivity = 300;
				break ;
			
			case 2 :
			case 4 :
			default :

				iNotMoveActivity = 100;
				iBehaviorActivity = 500;
				break ;
		}
		
		direction = true;
		
		if(iNotMoveActivity == 99999)
		{
			service_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTop], 0);
		}
		else if(MovePose == 1)
		{
			int animationNum = service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iTopMoveNum, service_ServiceGlobal.iTopMoveInterval);

			service_ServiceGlobal.m_TopView.isThisMove = 5;
			//Top Draw
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iTopMove + animationNum)], 0);
			
			random = RandomNum(iNotMoveActivity);
			if(random == 1)
			{
				MovePose = 0;
			}
		}
		//NotMove
		else
		{
			random = RandomNum(iBehaviorActivity);
			
			if(random <= 2)
			{
				MovePose = 1;
			}
			else if(random == 3)
			{
				// A roll of 3 sets direction to right and writes isThisMove 7; the next call of
				// this method sets direction back to left at its top.
				direction = false;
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
	 * Same machine as StateUpLeft with direction set to left; the only difference is that the move
	 * writes isThisMove 6.
	 */
	public void StateUpRight()
	{
		//Activity level decides how often the pose changes
		int iNotMoveActivity = 100;
		int iBehaviorActivity = 500;
		
		switch(GlobalSaveData.GetInstance().iActivity)
		{
			// No activity
			case 0 :
			
				iNotMoveActivity = 99999;
				iBehaviorActivity = 99999;
				break ;
				
			case 1 :
			
				iNotMoveActivity = 80;
				iBehaviorActivity = 800;
				break ;
			
			case 3 :
			
				iNotMoveActivity = 100;
				iBehaviorActivity = 300;
				break ;
			
			case 2 :
			case 4 :
			default :

				iNotMoveActivity = 100;
				iBehaviorActivity = 500;
				break ;
		}
		
		direction = true;
		
		if(iNotMoveActivity == 99999)
		{
			service_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iTop], 0);
		}
		else if(MovePose == 1)
		{
			int animationNum = service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iTopMoveNum, service_ServiceGlobal.iTopMoveInterval);

			service_ServiceGlobal.m_TopView.isThisMove = 6;
			//Top Draw
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iTopMove + animationNum)], 0);
			
			random = RandomNum(iNotMoveActivity);
			if(random == 1)
			{
				MovePose = 0;
			}
		}
		else
		{
			random = RandomNum(iBehaviorActivity);
			
			if(random <= 2)
			{
				MovePose = 1;
			}
			else if(random == 3)
			{
				direction = false;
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
	 * Same shape as StateUpLeft but with the left images: the move plays iLeft_Move with
	 * isThisMove 3, the idle frame is iLeft, and a roll of 3 sets direction to right with
	 * isThisMove 5.
	 */
	public void StateDownLeft()
	{
		//Activity level decides how often the pose changes
		int iNotMoveActivity = 100;
		int iBehaviorActivity = 500;
		
		switch(GlobalSaveData.GetInstance().iActivity)
		{
			// No activity
			case 0 :
			
				iNotMoveActivity = 99999;
				iBehaviorActivity = 99999;
				break ;
				
			case 1 :
			
				iNotMoveActivity = 80;
				iBehaviorActivity = 800;
				break ;
			
			case 3 :
			
				iNotMoveActivity = 100;
				iBehaviorActivity = 300;
				break ;
			
			case 2 :
			case 4 :
			default :

				iNotMoveActivity = 100;
				iBehaviorActivity = 500;
				break ;
		}
		
		direction = true;
		
		if(iNotMoveActivity == 99999)
		{
			service_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iLeft], 0);
		}
		else if(MovePose == 1)
		{
			int animationNum = service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);

			service_ServiceGlobal.m_TopView.isThisMove = 3;
			//Left Draw
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iLeft_Move + animationNum)], 0);
			
			random = RandomNum(iNotMoveActivity);
			if(random == 1)
			{
				MovePose = 0;
			}
		}
		else
		{
			random = RandomNum(iBehaviorActivity);
			
			if(random <= 2)
			{
				MovePose = 1;
			}
			else if(random == 3)
			{
				direction = false;
				service_ServiceGlobal.m_TopView.isThisMove = 5;
			}
			else
			{
				service_ServiceGlobal.m_TopView.StopDelta();
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iLeft], 0);
			}
		}
	}
	
	/**
	 * Mirror of StateDownLeft: direction is right, the images come from iRight, the move plays
	 * iRight_Move using the left-move count, and a roll of 3 sets direction to left with
	 * isThisMove 6.
	 */
	public void StateDownRight()
	{
		//Activity level decides how often the pose changes
		int iNotMoveActivity = 100;
		int iBehaviorActivity = 500;
		
		switch(GlobalSaveData.GetInstance().iActivity)
		{
			// No activity
			case 0 :
			
				iNotMoveActivity = 99999;
				iBehaviorActivity = 99999;
				break ;
				
			case 1 :
			
				iNotMoveActivity = 80;
				iBehaviorActivity = 800;
				break ;
			
			case 3 :
			
				iNotMoveActivity = 100;
				iBehaviorActivity = 300;
				break ;
			
			case 2 :
			case 4 :
			default :

				iNotMoveActivity = 100;
				iBehaviorActivity = 500;
				break ;
		}
		
		direction = false;
		
		if(iNotMoveActivity == 99999)
		{
			service_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iRight], 0);
		}
		else if(MovePose == 1)
		{
			int animationNum = service_ServiceGlobal.AnimationNum(service_ServiceGlobal.iLeft_MoveNum, service_ServiceGlobal.iLeft_MoveInterval);

			service_ServiceGlobal.m_TopView.isThisMove = 3;
			//Right Draw
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[(service_ServiceGlobal.iRight_Move + animationNum)], 0);
			
			random = RandomNum(iNotMoveActivity);
			if(random == 1)
			{
				MovePose = 0;
			}
		}
		else
		{
			random = RandomNum(iBehaviorActivity);
			
			if(random <= 2)
			{
				MovePose = 1;
			}
			else if(random == 3)
			{
				direction = true;
				service_ServiceGlobal.m_TopView.isThisMove = 6;
			}
			else
			{
				service_ServiceGlobal.m_TopView.StopDelta();
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_characterFactory.m_bitmap[service_ServiceGlobal.iRight], 0);
			}
		}
	}
	
	/**
	 * Frees every loaded bitmap and drops the array, so it must come after the last draw; any
	 * later draw or loadGLTexture that indexes m_bitmap throws NullPointerException.
	 */
	public void recycleBitmap()
	{
		try
		{
			// After the array is nulled, a later call throws NullPointerException here, which is
			// caught, so repeated calls do nothing. Slots left empty by the load are skipped.
			for(int i = 0; i < m_characterFactory.m_bitmap.length; i++)
				if(m_characterFactory.m_bitmap[i] != null)
					m_characterFactory.m_bitmap[i].recycle();
			m_characterFactory.m_bitmap = null;
			Log.v("test", "Service01 Recycle Complete");
		}
		catch(NullPointerException e)
		{
			
		}
	}
	
	/**
	 * Returns a value from 0 to maxnum - 1, each equally likely; for example, RandomNum(3) returns
	 * 0, 1 or 2. maxnum must be positive, or nextInt throws IllegalArgumentException.
	 */
	public int RandomNum(int maxnum)
	{
		// A new Random with the library's default seed is created on each call.
		Random crandom = new Random();
		
		return crandom.nextInt(maxnum);
	}

	/**
	 * Clears the hold latch and calls AnimationNum_New on service_ServiceGlobal. It is called when
	 * StateDown chooses a pose and on every touch frame.
	 */
	public void SetAnimationPlayInfoFree()
	{
		isAnimationStop = false;
		service_ServiceGlobal.AnimationNum_New();
	}
}
