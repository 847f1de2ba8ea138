/*
 * Holds two int coordinates, an id and an address, set once by the constructor, with getters and
 * no setters.
 */
package com.ralnevel.chowspots;

public class SaveMapDataSet {

	
	private int x=0;
	private int y=0;
	private int id=0;
	private String add;
	
	SaveMapDataSet(int x, int y, int id, String add)
	{
		this.x=x;
		this.y=y;
		this.id=id;
		this.add=add;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}

	public int getId()
	{
		return id;
	}
	
	public String getAddress()
	{
		return add;
	}
	
	
}
