package com.privavik.eclipse.easie.sun;

/**
 * Constants shared by the Sun servers; each server family adds its own.
 */
public interface SunConstant {
}
