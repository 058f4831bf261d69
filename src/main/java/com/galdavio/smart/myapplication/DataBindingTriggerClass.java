package com.galdavio.smart.myapplication;

/**
 * Empty class with no fields, methods or explicit constructor.
 */
public class DataBindingTriggerClass
{
}
