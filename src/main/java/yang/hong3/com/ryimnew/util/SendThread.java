/*
 * Declares a class with no members, so it holds no state or behavior.
 */
package yang.hong3.com.ryimnew.util;

public class SendThread {

}
