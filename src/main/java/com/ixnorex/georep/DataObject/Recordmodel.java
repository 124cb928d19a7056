package com.ixnorex.georep.DataObject;

/**
 * Type of the record sales rows held by RecordSalesActivity and the task product adapters. Those
 * lists are created but never filled or read, so the class has no members.
 */
public class Recordmodel {
}
