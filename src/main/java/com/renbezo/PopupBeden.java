/*
 * Empty class with no members or behavior.
 */
package com.renbezo;

 public class PopupBeden {

}
