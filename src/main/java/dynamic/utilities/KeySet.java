/*
 * A set of objects kept only as string keys produced by the subclass's toHashString, so two
 * objects with the same key count as one. The default store is a synchronized HashSetUpper, and
 * subclasses can supply another through createBlankSet. That method runs from the field
 * initializer, before the subclass's own fields are set.
 */
package dynamic.utilities;

import dynamic.tools.TraceLog;

import java.util.Collections;
import java.util.Set;

public abstract class KeySet<T>
  {
  private Set<String> _set = createBlankSet ();

  protected Set<String> createBlankSet ()
    {
    return Collections.synchronizedSet (new HashSetUpper ());
    }
  
  public static void main (String[] args)
    {
    KeySet<String[]> set = new KeySet<String[]>()
      {
      @Override
      protected Set<String> createBlankSet ()
        {
        return Collections.synchronizedSet (new TreeSetUpper ());
        }

      @Override
      protected String toHashString (String[] e)
        {
        return e[0] + "-" + e[1];
        }
      };
    
    set.add (new String[] { "1", "3" });
    set.add (new String[] { "1", "2", "3" });
    set.add (new String[] { "1", "2" });
    
    // {"1","2","3"} and {"1","2"} both give the key "1-2", which leaves two entries.
    TraceLog.assertEquals ("Size", 2, set.size ());
    TraceLog.logArray ("string set", set.getStringSet ());
    }

  public Set<String> getStringSet ()
    {
    return _set;
    }
  
  public int size ()
    {
    return _set.size ();
    }

  public boolean add (T e)
    {
    return _set.add (toHashString (e));
    }

  public boolean contains (T e)
    {
    return _set.contains (toHashString (e));
    }

  protected abstract String toHashString (T e);
  }
