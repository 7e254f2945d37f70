/*
 * An empty class with no fields or methods, holding no data.
 */
package com.renbezo;

public class SpinnerItem 
{
}
