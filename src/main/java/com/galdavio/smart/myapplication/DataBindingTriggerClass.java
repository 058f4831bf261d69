/*
 * Declares an empty public class with no fields or methods.
 */
package com.galdavio.smart.myapplication;

public class DataBindingTriggerClass
{
}
