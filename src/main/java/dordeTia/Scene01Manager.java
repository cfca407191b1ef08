/*
 * Builds the first scene from five layers (background, home, character, option and editor) and
 * adds them in that sequence. The character, option and editor layers start hidden.
 */
package dordeTia;

import baseClass.Scene;

public class Scene01Manager extends Scene
{
	public Layer00_background m_Layer00;
	public Layer01_Home m_Layer01;
	public Layer02_Character m_Layer02;
	public Layer03_Option m_Layer03;
	public Layer04_Editor m_Layer04;
	public Scene01Manager()
	{
		m_Layer00 = new Layer00_background();
		m_Layer01 = new Layer01_Home();
		m_Layer02 = new Layer02_Character();
		m_Layer03 = new Layer03_Option();
		m_Layer04 = new Layer04_Editor();

		AddLayer(m_Layer00);
		AddLayer(m_Layer01);
		AddLayer(m_Layer02);
		AddLayer(m_Layer03);
		AddLayer(m_Layer04);
		
		m_Layer02.visible = false;
		m_Layer03.visible = false;
		m_Layer04.visible = false;
	}	
}
