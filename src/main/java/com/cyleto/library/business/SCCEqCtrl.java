package com.cyleto.library.business;

/**
 * Device (EQ) control kept by SCCControler. It has no commands yet.
 */
public class SCCEqCtrl {
}
