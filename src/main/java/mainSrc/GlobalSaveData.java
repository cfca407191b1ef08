/*
 * Keeps five user settings in memory and persists them to the private SharedPreferences file
 * "PetDesignerSaveData". The shared instance loads them when it is built, so Global's context must
 * be set before the first GetInstance call. Callers change the fields and then call Save to write
 * all five back. SetSize and SetGravity turn the stored indexes into a pixel size and a gravity
 * amount.
 */
package mainSrc;

import android.content.Context;
import android.content.SharedPreferences;

import baseClass.Global;

/*
 * 클래스 : GlobalSaveData SharedPreferences에 저장되므로 게임을 종료해도
 * 저장되어 있는 값은 유지되는 것이 특징임. 싱글톤.
 * - iSize 0 : 96 1: 128 2: 192 3: 256
 */
public class GlobalSaveData {
	public static GlobalSaveData instance = null;

	public int iVersion;
	public int iLanguage;
	public int iSize;
	public int iGravity;
	public int iActivity;

	public GlobalSaveData() {
		Load();
	}

	public static GlobalSaveData GetInstance() {
		if (instance == null) {
			instance = new GlobalSaveData();
		}
		return instance;
	}

	public void Save() {
		SharedPreferences mPrefs = Global.GetInstance().m_context
				.getSharedPreferences("PetDesignerSaveData", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();

		mEditor.putInt("iVersion", iVersion);
		mEditor.putInt("iLanguage", iLanguage);
		mEditor.putInt("iSize", iSize);
		mEditor.putInt("iGravity", iGravity);
		mEditor.putInt("iActivity", iActivity);

		mEditor.commit();
	}

	public void Load() {
		SharedPreferences mPrefs = Global.GetInstance().m_context
				.getSharedPreferences("PetDesignerSaveData", Context.MODE_PRIVATE);

		// These defaults apply when a key is absent, as on first run: size index 1 (128 px),
		// gravity index 1 and activity 3.
		iVersion = mPrefs.getInt("iVersion", 1);
		iLanguage = mPrefs.getInt("iLanguage", 0);
		iSize = mPrefs.getInt("iSize", 1);
		iGravity = mPrefs.getInt("iGravity", 1);
		iActivity = mPrefs.getInt("iActivity", 3);
	}

	public int SetSize() {
		// Any index outside 0 to 3 keeps this 192 fallback; the default iSize 1 gives 128.
		int iCharSize = 192;

		switch (iSize) {
		case 0:
			iCharSize = 96;
			break;
		case 1:
			iCharSize = 128;
			break;
		case 2:
			iCharSize = 192;
			break;
		case 3:
			iCharSize = 256;
			break;
		}
		return iCharSize;
	}

	/**
	 * idepth 1 and 2 pick two tables, and any other depth uses the third. iGravity 2 has no case
	 * in the first two tables, so it takes the default: depth 1 gives 3 and depth 2 gives 18
	 * rather than 15 or 20.
	 */
	public int SetGravity(int idepth) {
		int iGravityData = 2;

		if (idepth == 1) {
			switch (iGravity) {
			case 0:
				iGravityData = 2;
				break;
			case 1:
				iGravityData = 3;
				break;
			case 3:
				iGravityData = 4;
				break;
			default:
				iGravityData = 3;
				break;
			}
		} else if (idepth == 2) {
			switch (iGravity) {
			case 0:
				iGravityData = 12;
				break;
			case 1:
				iGravityData = 15;
				break;
			case 3:
				iGravityData = 20;
				break;
			default:
				iGravityData = 18;
				break;
			}
		} else {
			
			// Here an unmatched index, including 2, keeps the initial 2, so only index 3 yields 3.
			switch (iGravity) {
			case 0:
				iGravityData = 2;
				break;
			case 1:
				iGravityData = 2;
				break;
			case 3:
				iGravityData = 3;
				break;
			}
			
		}

		return iGravityData;
	}
}
