/*
 * Empty base class that adds no members; LISTS extends it.
 */
package data;

public class BaseObject {

}
