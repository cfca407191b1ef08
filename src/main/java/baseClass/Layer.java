/*
 * Ordered sprite list that passes draw, per-frame, scene-change and recycle calls to each non-null
 * sprite in insertion order, so later sprites draw on top. Loops stop at Subnum, which only
 * AddSprite raises, so a sprite must be added through it to be reached.
 */
package baseClass;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Layer
{
	public boolean visible,touch;
	private int Subnum ;
	public ArrayList<Sprite_Default> SubSprite;
	public Layer()
	{
		touch=true;
		Subnum=0;
		SubSprite = new ArrayList<Sprite_Default>();
		visible = true;
	}
	public void AddSprite(Sprite_Default m_Add)
	{
		SubSprite.add(m_Add);
		Subnum++;
	}
	public void ShowSprite(Canvas canvas)
	{
		// A hidden layer only skips drawing; AlwaysRun still updates its sprites.
		if(visible)
		{
			if(Subnum!=0)
			{
				for(int i=0; i<Subnum; i++)
				{
					if(SubSprite.get(i)!=null)
					SubSprite.get(i).DrawSprite(canvas);
				}
			}
		}
	}
	
	public int getSubnum()
	{
		return Subnum;
	}
	
	public void sceneStart()
	{
	}
	public void update(){}
	
	public void sceneChange()
	{
		this.sceneStart();
		for(int i=0; i<Subnum; i++)
		{
			if(SubSprite.get(i)!=null)
			{
			SubSprite.get(i).sceneChange();
			}
		}
	}
	
	public void AlwaysRun()
	{
		this.update();
		for(int i=0; i<Subnum; i++)
		{
			if(SubSprite.get(i)!=null)
			{
				SubSprite.get(i).AlwaysRun();
			}
		}
	}
	public void recycleBitmap()
	{
		for(int i=0; i<Subnum; i++)
		{
			if(SubSprite.get(i)!=null)
			{
				SubSprite.get(i).recycleBitmap();
			}
		}
	}
}
