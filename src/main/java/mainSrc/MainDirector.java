/*
 * Builds the game director: it makes sure the on-disk image folders exist, starts the first scene,
 * and hands bitmap recycling to that scene.
 */
package mainSrc;

import baseClass.Director;

import torneVex.ImageLoadManager;

import dordeTia.Scene01Manager;

public class MainDirector extends Director {
	public Scene01Manager m_Scene01;

	public MainDirector() {
		
		ImageLoadManager m_ImageLoadManager = new ImageLoadManager();
		m_ImageLoadManager.GetDirectory("editor", "test.png");
		
		m_Scene01 = new Scene01Manager();
		
		StartScene(m_Scene01);
	}

	public void recycleBitmap() {
		if (m_Scene01 != null) m_Scene01.recycleBitmap();
	}
}
