package unnamed;

/***
 * key value pair class
 */
public final class IntObjectPair {

  /**
   * Key of the pair; no range or uniqueness is enforced.
   */
  public int index;

  /**
   * May hold any object, including null.
   */
  public Object value;

}
