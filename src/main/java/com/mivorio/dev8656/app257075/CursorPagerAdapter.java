package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Pages and their count come from a cursor. Each fragment's row _ID is kept so getItemPosition can
 * place pages after the data changes.
 */
public abstract class CursorPagerAdapter extends FragmentPagerAdapter
{
	/** Column index to use when retrieving item Ids */
	protected int idColumn;
	
	/** Cursor from which to retrieve item data */
	protected Cursor cursor;
	
	/** Used to store item ids while their fragments are being managed */
	protected HashMap itemIds;
	
	/** Maps item ids to positions, set by derived classes */
	protected SparseIntArray positionIds;
	
	/** The context is required to create new fragments */
	protected Context context;
	
	/** Is the current cursor valid? */
	protected boolean cursorValid;
	
	/**
	 * Adapter which extends the usage of a FragmentPagerAdapter to create and retrieve new fragments using a Cursor
	 * instead of hard coded fragments.  
	 * @param context context used to create fragments
	 * @param fm the fragment manager
	 * @param cursor cursor holding the item data, may be null
	 */
	public CursorPagerAdapter(final Context context, final FragmentManager fm, final Cursor cursor)
	{
		super(fm);
		
		this.itemIds = new HashMap();
		
		boolean cursorPresent = (cursor != null);
		
		this.cursor = cursor;
		this.cursorValid = cursorPresent;
		this.context = context;
		// A non-null cursor needs an _ID column, or getColumnIndexOrThrow throws
		// IllegalArgumentException.
		this.idColumn = cursorPresent ? cursor.getColumnIndexOrThrow(BaseColumns._ID) : -1;
	}
	
	/** createFragment should be overridden in an extension of this class.
	 * 
	 * @param context context passed in from the activity
	 * @param cursor cursor with valid position already set
	 * @return the new fragment
	 */
	public abstract Fragment createFragment(Context context, Cursor cursor);
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Drops the id mapping so itemIds holds no destroyed fragments.
		itemIds.remove(object);
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getCount()
	{
		if(cursorValid)
		{
			return cursor.getCount();
		}
		return 0;
	}
	
	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment = null;
		
		if(cursorValid)
		{
			// Positions the cursor before createFragment, which expects the row already selected.
			cursor.moveToPosition(position);
			
			fragment = createFragment(context, cursor);
		}
		
		return fragment;
	}
	
	@Override
	public long getItemId(int position)
	{
		if(cursorValid && cursor.moveToPosition(position))
		{
			// FragmentPagerAdapter uses this id to find an existing fragment, so it must stay the
			// same for a given row.
			return cursor.getInt(idColumn);
		}
		// Falls back to the position when the cursor is invalid or the move fails.
		return super.getItemId(position);
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		// Fragments with no recorded id, or whose id is absent from positionIds, report
		// POSITION_NONE. The ViewPager then removes them.
		Integer intObj = (Integer) itemIds.get(object);
		
		if(intObj != null && positionIds != null)
		{
			return positionIds.get(intObj.intValue(), POSITION_NONE);
		}
		
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// Only valid when the cursor is valid and the position exists. Otherwise this throws
		// IllegalStateException.
		if(cursorValid)
		{
			if(cursor.moveToPosition(position))
			{
				int itemId = cursor.getInt(idColumn);
				
				Object fragObj = super.instantiateItem(container, position);
				
				// Keyed by fragment object. super may return a fragment that already exists, which
				// then gets its id overwritten.
				itemIds.put(fragObj, itemId);
				
				return fragObj;
			}
			else
			{
				throw new IllegalStateException("couldn't move cursor to position " + position);
			}
		}
		else
		{
			throw new IllegalStateException("this should only be called when the cursor is valid");
		}
	}
}
