/*
 * Builds an array of character animation frames that other code reads through the public m_bitmap
 * field. Each loadCharacter method resets a write cursor, creates one ImageLoadManager, and calls
 * SetBitmapImage once per frame file in a fixed sequence, so a frame's array index is its position
 * in that sequence. The three load methods differ only in which service_ServiceGlobal class
 * supplies the array size and the per-animation counts. Make00Number builds the two-digit folder
 * and file names, and a character number of -1 switches to a single packaged drawable instead.
 */
package dallaDor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Debug;
import android.util.Log;

import baseClass.Global;

import com.norviLin.petdesignerfree.R;

import torneVex.ImageLoadManager;

import brireRo.service_ServiceGlobal;

public class CharacterFactory
{
	/**
	 * Write cursor into m_bitmap, shared by all three load methods and SetBitmapImage; during a
	 * load it equals the number of frames stored so far, so after a full load it should equal the
	 * array length.
	 */
	private int iCounterInstance = 0;
	
	/**
	 * Replaced by a new array on every load call, so a reference taken before a later call still
	 * points at the earlier frames.
	 */
	public Bitmap[] m_bitmap;
	
	/**
	 * Loads frames from the folder "Character" plus the two-digit character number, with every
	 * count read from brireRo.service_ServiceGlobal; -1 selects the one-image fallback.
	 */
	public void loadCharacter01(int character_Number, Context context)
	{
		// Must be reset before the first SetBitmapImage call; otherwise a second load would start
		// writing at the previous count and run past the end of the new array.
		iCounterInstance = 0;
		ImageLoadManager m_ImageLoader = new ImageLoadManager();
		
		if( character_Number != -1 )
		{
			// The array length must equal the number of SetBitmapImage calls below: if
			// iSumOfBitmapNumber is smaller, SetBitmapImage throws ArrayIndexOutOfBoundsException,
			// and if larger, the trailing slots stay null. With iWalkNum 4 and iTopMoveNum 2,
			// slots 0 to 3 hold walk-left, 4 to 7 walk-right, 8 char_top, 9 and 10 top-move, and
			// 11 char_drop.
			m_bitmap = new Bitmap[service_ServiceGlobal.iSumOfBitmapNumber];
			
				// Frames are stored in m_bitmap in this exact order
				for(int i = 1; i <= service_ServiceGlobal.iWalkNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_walk_left" + Make00Number(i) + ".png");
					
				// Right-walk frames follow the left ones, so frame i of this loop lands at index
				// iWalkNum + i - 1.
				for(int i = 1; i <= service_ServiceGlobal.iWalkNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_walk_right" + Make00Number(i) + ".png");
					
				// Each single still frame takes one slot between the looped runs and shifts every
				// later index by one.
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_top.png");
					
				for(int i = 1; i <= service_ServiceGlobal.iTopMoveNum; i++)	
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_top_move" + Make00Number(i) + ".png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_drop.png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_touch.png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_left.png");
					
				for(int i = 1; i <= service_ServiceGlobal.iLeft_MoveNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_left_move" + Make00Number(i) + ".png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_right.png");
							
				// This run takes its length from iLeft_MoveNum, so the left-move and right-move
				// sequences occupy the same number of slots.
				for(int i = 1; i <= service_ServiceGlobal.iLeft_MoveNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_right_move" + Make00Number(i) + ".png");
					
				for(int i = 1; i <= service_ServiceGlobal.iAnimaPose00Num; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_default" + Make00Number(i) + ".png");
					
				// iAnimaPoseNumber counts pose sets including the default set above: a value of 3
				// loads pose01 and pose02 and skips pose03 to pose05, and a value of 1 or less
				// loads only the default frames. Any set skipped here must also be left out of
				// iSumOfBitmapNumber.
				if(service_ServiceGlobal.iAnimaPoseNumber >= 2)
					for(int i = 1; i <= service_ServiceGlobal.iAnimaPose01Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose01_" + Make00Number(i) + ".png");
						
				if(service_ServiceGlobal.iAnimaPoseNumber >= 3)
					for(int i = 1; i <= service_ServiceGlobal.iAnimaPose02Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose02_" + Make00Number(i) + ".png");
							
				if(service_ServiceGlobal.iAnimaPoseNumber >= 4)		
					for(int i = 1; i <= service_ServiceGlobal.iAnimaPose03Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose03_" + Make00Number(i) + ".png");
						
				if(service_ServiceGlobal.iAnimaPoseNumber >= 5)			
					for(int i = 1; i <= service_ServiceGlobal.iAnimaPose04Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose04_" + Make00Number(i) + ".png");		
						
				if(service_ServiceGlobal.iAnimaPoseNumber >= 6)
					for(int i = 1; i <= service_ServiceGlobal.iAnimaPose05Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose05_" + Make00Number(i) + ".png");			
					
				// Logs iCounterInstance, which at this point equals the number of frames written,
				// so it can be compared with the array length.
				Log.v("test", "\uc0ac\uc6a9\ub41c \ucd1d \uc774\ubbf8\uc9c0\uc758 \uac2f\uc218 : " + iCounterInstance);
		}
		else
		{
			// No character selected: load a single default image and stop the service view
			
			m_bitmap = new Bitmap[1];
			
			// The fallback frame comes from the packaged drawables, not the asset folders, so this
			// branch does not use ImageLoadManager.
			m_bitmap[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.char_default01);
			
			// Requires Global.GetInstance().m_activity to be set, or this throws
			// NullPointerException; m_bitmap still holds the fallback image afterwards.
			Global.GetInstance().m_activity.StopServiceView();
		}
		
		// Heap figures are logged in both branches after decoding, so they include the memory
		// taken by the new bitmaps.
		Log.v("test", "-= Service Created Heap Size Debugger =-");
		Log.v("test", "After Call Service_NativeHeapSize : " + Debug.getNativeHeapSize());
		Log.v("test", "After Call Service_NativeHeapFree : " + Debug.getNativeHeapFreeSize());
		Log.v("test", "After Call Service_NativeHeapAllo : " + Debug.getNativeHeapAllocatedSize());
	}
	
	// service_02
	public void loadCharacter02(int character_Number, Context context)
	{
		// The reset is needed here too because m_bitmap and the cursor are shared with the other
		// load methods.
		iCounterInstance = 0;
		ImageLoadManager m_ImageLoader = new ImageLoadManager();
		
		if( character_Number != -1 )
		{
			// This method follows the same slot order as loadCharacter01, but every count and the
			// array size come from dravoRa.service_ServiceGlobal. Its iSumOfBitmapNumber
			// must match the sum of its own counts.
			m_bitmap = new Bitmap[dravoRa.service_ServiceGlobal.iSumOfBitmapNumber];
			
				for(int i = 1; i <= dravoRa.service_ServiceGlobal.iWalkNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_walk_left" + Make00Number(i) + ".png");
					
				for(int i = 1; i <= dravoRa.service_ServiceGlobal.iWalkNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_walk_right" + Make00Number(i) + ".png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_top.png");
					
				for(int i = 1; i <= dravoRa.service_ServiceGlobal.iTopMoveNum; i++)	
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_top_move" + Make00Number(i) + ".png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_drop.png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_touch.png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_left.png");
					
				for(int i = 1; i <= dravoRa.service_ServiceGlobal.iLeft_MoveNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_left_move" + Make00Number(i) + ".png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_right.png");
							
				for(int i = 1; i <= dravoRa.service_ServiceGlobal.iLeft_MoveNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_right_move" + Make00Number(i) + ".png");
					
				for(int i = 1; i <= dravoRa.service_ServiceGlobal.iAnimaPose00Num; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_default" + Make00Number(i) + ".png");
					
				if(dravoRa.service_ServiceGlobal.iAnimaPoseNumber >= 2)
					for(int i = 1; i <= dravoRa.service_ServiceGlobal.iAnimaPose01Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose01_" + Make00Number(i) + ".png");
						
				if(dravoRa.service_ServiceGlobal.iAnimaPoseNumber >= 3)
					for(int i = 1; i <= dravoRa.service_ServiceGlobal.iAnimaPose02Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose02_" + Make00Number(i) + ".png");
							
				if(dravoRa.service_ServiceGlobal.iAnimaPoseNumber >= 4)		
					for(int i = 1; i <= dravoRa.service_ServiceGlobal.iAnimaPose03Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose03_" + Make00Number(i) + ".png");
						
				if(dravoRa.service_ServiceGlobal.iAnimaPoseNumber >= 5)			
					for(int i = 1; i <= dravoRa.service_ServiceGlobal.iAnimaPose04Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose04_" + Make00Number(i) + ".png");		
						
				if(dravoRa.service_ServiceGlobal.iAnimaPoseNumber >= 6)
					for(int i = 1; i <= dravoRa.service_ServiceGlobal.iAnimaPose05Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose05_" + Make00Number(i) + ".png");			
					
				// Same cursor check as loadCharacter01, against dravoRa's total.
				Log.v("test", "\uc0ac\uc6a9\ub41c \ucd1d \uc774\ubbf8\uc9c0\uc758 \uac2f\uc218 : " + iCounterInstance);
		}
		else
		{
			// The fallback ignores every dravoRa count and always yields a one-slot array.
			m_bitmap = new Bitmap[1];
			
			m_bitmap[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.char_default01);

			Global.GetInstance().m_activity.StopServiceView();
		}
	
		Log.v("test", "-= Service Created Heap Size Debugger =-");
		Log.v("test", "After Call Service_NativeHeapSize : " + Debug.getNativeHeapSize());
		Log.v("test", "After Call Service_NativeHeapFree : " + Debug.getNativeHeapFreeSize());
		Log.v("test", "After Call Service_NativeHeapAllo : " + Debug.getNativeHeapAllocatedSize());
	}
	
	// service_03
	public void loadCharacter03(int character_Number, Context context)
	{
		// Without this reset the cursor would keep the value left by whichever load method ran
		// last.
		iCounterInstance = 0;
		ImageLoadManager m_ImageLoader = new ImageLoadManager();
		
		if( character_Number != -1 )
		{
			// Same slot order as loadCharacter01, with all counts taken from
			// pelreTro.service_ServiceGlobal.
			m_bitmap = new Bitmap[pelreTro.service_ServiceGlobal.iSumOfBitmapNumber];
			
				for(int i = 1; i <= pelreTro.service_ServiceGlobal.iWalkNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_walk_left" + Make00Number(i) + ".png");
					
				for(int i = 1; i <= pelreTro.service_ServiceGlobal.iWalkNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_walk_right" + Make00Number(i) + ".png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_top.png");
					
				for(int i = 1; i <= pelreTro.service_ServiceGlobal.iTopMoveNum; i++)	
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_top_move" + Make00Number(i) + ".png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_drop.png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_touch.png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_left.png");
					
				for(int i = 1; i <= pelreTro.service_ServiceGlobal.iLeft_MoveNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_left_move" + Make00Number(i) + ".png");
					
				SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_right.png");
							
				for(int i = 1; i <= pelreTro.service_ServiceGlobal.iLeft_MoveNum; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_right_move" + Make00Number(i) + ".png");
					
				for(int i = 1; i <= pelreTro.service_ServiceGlobal.iAnimaPose00Num; i++)
					SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_default" + Make00Number(i) + ".png");
					
				// Whether the pose sets load depends only on pelreTro's iAnimaPoseNumber, not on
				// the other two global classes.
				if(pelreTro.service_ServiceGlobal.iAnimaPoseNumber >= 2)
					for(int i = 1; i <= pelreTro.service_ServiceGlobal.iAnimaPose01Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose01_" + Make00Number(i) + ".png");
						
				if(pelreTro.service_ServiceGlobal.iAnimaPoseNumber >= 3)
					for(int i = 1; i <= pelreTro.service_ServiceGlobal.iAnimaPose02Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose02_" + Make00Number(i) + ".png");
							
				if(pelreTro.service_ServiceGlobal.iAnimaPoseNumber >= 4)		
					for(int i = 1; i <= pelreTro.service_ServiceGlobal.iAnimaPose03Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose03_" + Make00Number(i) + ".png");
						
				if(pelreTro.service_ServiceGlobal.iAnimaPoseNumber >= 5)			
					for(int i = 1; i <= pelreTro.service_ServiceGlobal.iAnimaPose04Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose04_" + Make00Number(i) + ".png");		
						
				if(pelreTro.service_ServiceGlobal.iAnimaPoseNumber >= 6)
					for(int i = 1; i <= pelreTro.service_ServiceGlobal.iAnimaPose05Num; i++)
						SetBitmapImage(m_ImageLoader, "Character" + Make00Number(character_Number), "char_pose05_" + Make00Number(i) + ".png");			
					
				Log.v("test", "\uc0ac\uc6a9\ub41c \ucd1d \uc774\ubbf8\uc9c0\uc758 \uac2f\uc218 : " + iCounterInstance);
		}
		else
		{
			// Same one-slot fallback as the other two load methods.
			m_bitmap = new Bitmap[1];
			
			m_bitmap[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.char_default01);

			Global.GetInstance().m_activity.StopServiceView();
		}
	
		// Logged once per load, after the branch has finished.
		Log.v("test", "-= Service Created Heap Size Debugger =-");
		Log.v("test", "After Call Service_NativeHeapSize : " + Debug.getNativeHeapSize());
		Log.v("test", "After Call Service_NativeHeapFree : " + Debug.getNativeHeapFreeSize());
		Log.v("test", "After Call Service_NativeHeapAllo : " + Debug.getNativeHeapAllocatedSize());
	}
	
	// Decodes one frame into the next free slot of m_bitmap
	public void SetBitmapImage(ImageLoadManager argImageLoadObject, String strargDirectory, String strargBitmap)
	{	
		// GetDirectory combines the folder and file name into the path passed to decodeFile.
		// decodeFile returns null when the file is missing or cannot be decoded, and that null is
		// stored as the frame.
		m_bitmap[iCounterInstance] = BitmapFactory.decodeFile( argImageLoadObject.GetDirectory( strargDirectory, strargBitmap) );
		// The cursor advances even after a failed decode, so each later frame keeps the index that
		// its position in the load sequence gives it.
		iCounterInstance++;
		Log.v("test", "Draw Complete : " + strargBitmap);
	}
	
	/**
	 * Pads to at least two digits: 3 gives "03", 0 gives "00", 12 gives "12" and 123 gives "123".
	 * A negative value such as -1 gives "0-1", but the load methods branch on -1 before they build
	 * any name.
	 */
	public String Make00Number(int number)
	{
		if( number >= 10 )
			return "" + number;
		else
			return "0" + number;
	}
}
