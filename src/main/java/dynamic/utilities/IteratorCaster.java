/*
 * Wraps an Iterator of V and exposes it as an Iterator of T, casting each element without checking
 * it. hasNext and remove go straight to the wrapped iterator.
 */
package dynamic.utilities;

import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IteratorCaster<T, V> implements Iterator<T>
  {
  private Iterator<V> _orgIterator;
  
  public static void main (String[] args)
    { 
    List<Object> items = new ArrayList<Object> ();
    
    items.add ("JOHN");
    items.add ("PETER");
    
    // The iterable hands back this same iterator every time, so it can be looped over only once.
    Iterator<String> newList = new IteratorCaster<String, Object> (items.iterator());
    
    Iterable<String> newIterable = new Iterable<String>()
      {
      @Override
      public Iterator<String> iterator ()
        {
        return newList;
        }
      };
      
    for (String item: newIterable)
      {
      TraceLog.log (item);
      }
    }

  public IteratorCaster (Iterator<V> orgIterator)
    {
    _orgIterator = orgIterator;
    }

  @Override
  public boolean hasNext ()
    {
    return _orgIterator.hasNext ();
    }

  @SuppressWarnings ("unchecked")
  @Override
  public T next ()
    {    
    // Because of erasure the cast is not checked here; a wrong type fails with ClassCastException
    // where the caller uses the element as T.
    return (T)_orgIterator.next ();
    }


  @Override
  public void remove ()
    {
    _orgIterator.remove ();
    }
  }
