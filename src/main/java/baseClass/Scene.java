/*
 * Ordered layer list, run the way a layer runs its sprites: each call goes to every layer in
 * insertion order, so later layers draw on top. There is no null check, so each entry must be a
 * real layer, and it must be added through AddLayer so that Subnum counts it.
 */
package baseClass;

import android.graphics.Canvas;
import android.util.Log;

import java.util.ArrayList;

public class Scene
{
	
	private int Subnum ;
	public ArrayList<Layer> SubLayer;
	public Scene()
	{
		Subnum=0;
		SubLayer = new ArrayList<Layer>();
	}

	public void AddLayer(Layer m_Add)
	{
		SubLayer.add(m_Add);
		Subnum++;
	}
	public void ShowLayer(Canvas canvas)
	{
		if(Subnum!=0)
		{
			for(int i=0; i<Subnum; i++)
			{
				SubLayer.get(i).ShowSprite(canvas);
			}
		}
	}
	
	public int getSubnum()
	{
		return Subnum;
	}
	
	public void sceneStart(){}
	
	public void update(){}
	
	public void sceneChange()
	{
		// The total sprite count is used only for the log line.
		int Number=0;
		for(int i=0; i<Subnum; i++)
		{
			Number+=SubLayer.get(i).getSubnum();
			
		}
		Log.v("test","Scene Changed And Sprite Number : " + Number);
		this.sceneStart();
		for(int i=0; i<Subnum; i++)
		{
			SubLayer.get(i).sceneChange();
		}
	}
	public void AlwaysRun()
	{
		this.update();
		for(int i=0; i<Subnum; i++)
		{
			SubLayer.get(i).AlwaysRun();
		}
	}
	public void recycleBitmap()
	{
		for(int i=0; i<Subnum; i++)
		{
			SubLayer.get(i).recycleBitmap();
		}
	}
}
