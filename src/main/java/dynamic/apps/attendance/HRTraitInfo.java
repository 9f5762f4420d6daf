/*
 * Holds one person's identifier together with an ordered list of raw byte arrays added one at a
 * time. toString reports each entry's index and byte length, e.g. "Trait: P 0: 12 1: 8", or " No
 * traits" when the list is empty.
 */
package dynamic.apps.attendance;

import java.util.ArrayList;
import java.util.List;

public class HRTraitInfo
{
	private String			_person;
	private List<byte[]>	_traits;
					
	public String toString()
	{
		String result = "Trait: " + getPerson();
		if ( getTraits().size() == 0 )
			result += " No traits";
		else
		for ( int index = 0; index < getTraits().size(); index++ )
			result += " " + index + ": " + getTraits().get( index ).length;
		return result;
	}
					
	public String getPerson()
	{
		return _person;
	}
	public HRTraitInfo( String person )
	{
		_person = person;
		_traits = new ArrayList<byte[]>( 2 );
						
	}
	public List<byte[]> getTraits()
	{
		return _traits;
	}
	public void addTrait( byte[] trait )
	{
		_traits.add( trait );
	}
}
