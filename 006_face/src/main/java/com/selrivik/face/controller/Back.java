/*
 * Declares an empty class with no fields or methods.
 */
package com.selrivik.face.controller;

public class Back {
}
