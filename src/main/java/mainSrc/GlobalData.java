/*
 * Holds game-wide values in one lazily created shared instance, starting at iFreeVersion 1,
 * character_num 1 and character_call 0.
 */
package mainSrc;

/*
 * 클래스 : GlobalData Game 내에서 사용하는 데이터를 저장하는 싱글톤.
 */
public class GlobalData {
	public static GlobalData instance = null;

	public int iFreeVersion;
	public int character_num;

	public int character_call;

	public GlobalData() {
		iFreeVersion = 1;
		character_num = 1;
		character_call = 0;
	}

	public static GlobalData GetInstance() {
		if (instance == null) {
			instance = new GlobalData();
		}
		return instance;
	}
}
