/*
 * Manages the PetDesigner folder tree on external storage, or under the system root directory when
 * external storage is not mounted. GetDirectory returns a file path, and when the requested
 * subfolder is missing it creates the editor folder and Character01 to Character06. It fills
 * Character01 with bundled drawable images, which CreateBitmapImageByFileStream copies byte for
 * byte. CreateCharacterStatusFileInEditor stores animation settings as single bytes in
 * editor/CharacterStatus.dat. The three path methods each rebuild the base path from the current
 * storage state, and IO errors are logged under the tag "test" instead of being thrown.
 */
package torneVex;

import android.os.Environment;
import android.util.Log;

import baseClass.Global;

import com.norviLin.petdesignerfree.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoadManager {

	public boolean CheckDirectoryExists(String CharDirectory, String TargetName) {
		/**------------------------------------------------
		 * CheckDirectoryExists 함수는 존재하는 경로인지 확인 하고,
		 * 결과를 Boolean 값으로 Return함.
		 *------------------------------------------------*/
		
		File Dir_Instance = null;
		String strSDCard_Mounted = Environment.getExternalStorageState();

		// Any state other than MEDIA_MOUNTED, such as read-only or removed, falls back to the
		// system root. GetDirectory makes the same choice, so both methods look at the same path.
		if (strSDCard_Mounted.equals(Environment.MEDIA_MOUNTED)) {
			Dir_Instance = Environment.getExternalStorageDirectory();
		} else {
			Dir_Instance = Environment.getRootDirectory();
		}

		// For ("Character01", "illust.png") this gives <base>/PetDesigner/Character01/illust.png,
		// and exists() is true whether a file or a folder sits there.
		String strPath = Dir_Instance.getAbsolutePath() + "/PetDesigner/"
				+ CharDirectory + "/" + TargetName;
		Dir_Instance = new File(strPath);
		return Dir_Instance.exists();
	}

	public String GetDirectory(String CharDirectory, String TargetName) {

		File Dir_Instance = null;
		// The storage state is read once here and reused for every base choice below, so one call
		// never mixes external storage with the root directory.
		String strSDCard_Mounted = Environment.getExternalStorageState();

		if (strSDCard_Mounted.equals(Environment.MEDIA_MOUNTED)) {
			Dir_Instance = Environment.getExternalStorageDirectory();
		} else {
			Dir_Instance = Environment.getRootDirectory();
		}

		// strGameDirectory is the folder tested for existence and strPath is the file path
		// returned. For ("editor", "test.png") these are <base>/PetDesigner/editor and
		// <base>/PetDesigner/editor/test.png.
		String strGameDirectory = Dir_Instance.getAbsolutePath()
				+ "/PetDesigner/" + CharDirectory;

		String strPath = Dir_Instance.getAbsolutePath() + "/PetDesigner/"
				+ CharDirectory + "/" + TargetName;

		// Only the CharDirectory folder is tested, not the target file, so an existing but empty
		// folder skips all the creation and copying below.
		Dir_Instance = new File(strGameDirectory);
		if (Dir_Instance.exists()) {

		} else {

			if (strSDCard_Mounted.equals(Environment.MEDIA_MOUNTED)) {
				Dir_Instance = Environment.getExternalStorageDirectory();
			} else {
				Dir_Instance = Environment.getRootDirectory();
			}

			// The editor folder is created whatever CharDirectory was asked for, and mkdirs also
			// creates PetDesigner itself when it is missing.
			strGameDirectory = Dir_Instance.getAbsolutePath()
					+ "/PetDesigner/editor";
			Dir_Instance = new File(strGameDirectory);
			Dir_Instance.mkdirs();

			// Creates Character01 through Character06, with Make00Number padding the index; i = 3
			// gives Character03.
			for (int i = 1; i <= 6; i++) {

				/** -- Directory Create -- */
				if (strSDCard_Mounted.equals(Environment.MEDIA_MOUNTED)) {
					Dir_Instance = Environment.getExternalStorageDirectory();
				} else {
					Dir_Instance = Environment.getRootDirectory();
				}

				strGameDirectory = Dir_Instance.getAbsolutePath()
						+ "/PetDesigner/Character" + Make00Number(i);
				Dir_Instance = new File(strGameDirectory);
				Dir_Instance.mkdirs();
				/** -- Directory Create -- */

				/** -- Copy resource .png files into the first character directory -- */
				if (i == 1) {

					// Each call opens its output with FileOutputStream, which replaces any
					// existing <name>.png in Character01, so running the seeding again restores
					// the bundled images.
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.illust, i, "illust");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_drop, i, "char_drop");

					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_top, i, "char_top");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_top_move01, i, "char_top_move01");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_top_move02, i, "char_top_move02");

					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_left, i, "char_left");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_left_move01, i, "char_left_move01");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_left_move02, i, "char_left_move02");

					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_right, i, "char_right");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_right_move01, i,
							"char_right_move01");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_right_move02, i,
							"char_right_move02");

					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_default01, i, "char_default01");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_default02, i, "char_default02");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_default03, i, "char_default03");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_default04, i, "char_default04");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_pose01_01, i, "char_pose01_01");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_pose01_02, i, "char_pose01_02");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_pose01_03, i, "char_pose01_03");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_pose01_04, i, "char_pose01_04");

					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_touch, i, "char_touch");

					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_walk_left01, i, "char_walk_left01");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_walk_left02, i, "char_walk_left02");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_walk_left03, i, "char_walk_left03");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_walk_left04, i, "char_walk_left04");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_walk_right01, i,
							"char_walk_right01");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_walk_right02, i,
							"char_walk_right02");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_walk_right03, i,
							"char_walk_right03");
					CreateBitmapImageByFileStream(strGameDirectory,
							R.drawable.char_walk_right04, i,
							"char_walk_right04");
				}

			}
			// At this point strGameDirectory holds the Character06 path, the last folder made in
			// the loop.
			Log.v("test", "ImageLoad Manager : -= Create New Directory =-");
			Log.v("test",
					"ImageLoad Manager : Mounted state : "
							+ Environment.MEDIA_MOUNTED);
			Log.v("test", "ImageLoad Manager : Real SdCard Mounted state : "
					+ strSDCard_Mounted);
			Log.v("test", "ImageLoad Manager : Last directory : "
					+ strGameDirectory);
		}

		// strPath was built before any folder was created, so the returned value is the same
		// whether or not seeding ran.
		return strPath;
	}

	/**
	 * Copies the raw resource bytes unchanged into <strargDirectory>/<FileName>.png, replacing any
	 * existing file. IO errors are only logged, and both streams are closed either way.
	 */
	public void CreateBitmapImageByFileStream(String strargDirectory,
			int iResource, int iFolderNumber, String FileName) {

		BufferedInputStream bis = null;
		FileOutputStream fosBitmap = null;
		try {
			int inRead = 0;
			byte[] buf = new byte[8192];
			// The raw resource is opened through Global's context, so that context must be set.
			// The plain stream is closed through its buffered wrapper in the finally block.
			InputStream is = Global.GetInstance().m_context.getResources()
					.openRawResource(iResource);
			bis = new BufferedInputStream(is);

			fosBitmap = new FileOutputStream(strargDirectory
					+ "/" + FileName + ".png");

			// read returns -1 at the end of data, which stops the loop. Each pass writes only the
			// inRead bytes just filled, so the last partial buffer is not padded.
			while ((inRead = bis.read(buf)) >= 0) {
				fosBitmap.write(buf, 0, inRead);
			}

			fosBitmap.flush();
		} catch (IOException e) {

			Log.v("test", "Error : " + e);
		} finally {
			CloseStream(bis);
			CloseStream(fosBitmap);
		}
	}

	/**
	 * Creates the editor folder if needed, then overwrites editor/CharacterStatus.dat with the
	 * sixteen arguments in the order they are declared.
	 */
	public void CreateCharacterStatusFileInEditor(int argiWalkInterval,
			int argiMoveInterval, int argiTopmoveInterval,
			int argiAnimaPoseNumber, int argiAnimaPose00Interval,
			int argiAnimaPose00Loop, int argiAnimaPose01Interval,
			int argiAnimaPose01Loop, int argiAnimaPose02Interval,
			int argiAnimaPose02Loop, int argiAnimaPose03Interval,
			int argiAnimaPose03Loop, int argiAnimaPose04Interval,
			int argiAnimaPose04Loop, int argiAnimaPose05Interval,
			int argiAnimaPose05Loop) {

		File Dir_Instance = null;
		String strSDCard_Mounted = Environment.getExternalStorageState();

		if (strSDCard_Mounted.equals(Environment.MEDIA_MOUNTED)) {
			Dir_Instance = Environment.getExternalStorageDirectory();
		} else {
			Dir_Instance = Environment.getRootDirectory();
		}

		String strGameDirectory = Dir_Instance.getAbsolutePath()
				+ "/PetDesigner/editor";

		Dir_Instance = new File(strGameDirectory);
		if (Dir_Instance.exists()) {

		} else {
			Dir_Instance.mkdirs();
		}

		FileOutputStream fosTxt = null;
		try {
			fosTxt = new FileOutputStream(strGameDirectory
					+ "/CharacterStatus.dat");

			// write(int) stores only the low 8 bits, so each value must lie in 0 to 255 to read
			// back unchanged; 300, for example, is saved as 44. The write order is the whole file
			// layout: 16 bytes, with the walk interval first.
			fosTxt.write(argiWalkInterval);
			fosTxt.write(argiMoveInterval);
			fosTxt.write(argiTopmoveInterval);
			fosTxt.write(argiAnimaPoseNumber);
			fosTxt.write(argiAnimaPose00Interval);
			fosTxt.write(argiAnimaPose00Loop);
			fosTxt.write(argiAnimaPose01Interval);
			fosTxt.write(argiAnimaPose01Loop);
			fosTxt.write(argiAnimaPose02Interval);
			fosTxt.write(argiAnimaPose02Loop);
			fosTxt.write(argiAnimaPose03Interval);
			fosTxt.write(argiAnimaPose03Loop);
			fosTxt.write(argiAnimaPose04Interval);
			fosTxt.write(argiAnimaPose04Loop);
			fosTxt.write(argiAnimaPose05Interval);
			fosTxt.write(argiAnimaPose05Loop);
		} catch (IOException e) {

			// The file was truncated when it was opened, so a failure partway leaves only the
			// bytes written so far; the stream is still closed below.
			Log.v("test", "Error : " + e);
		} finally {
			CloseStream(fosTxt);
		}

	}

	/** Closes a stream that may be null or closed already; a close error is only logged. */
	private void CloseStream(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			Log.v("test", "Error : " + e);
		}
	}

	/******* Special Function (Make two-digit Number) *******/
	public String Make00Number(int i) {

		// Values of 10 or more are returned as they are, so 12 gives "12" and 123 gives "123",
		// while 7 gives "07".
		if (i >= 10) {
			return "" + i;
		} else {
			return "0" + i;
		}

	}
}
