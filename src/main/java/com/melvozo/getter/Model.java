/*
 * An empty class with no fields or methods.
 */
package com.melvozo.getter;

public class Model {
}
