package com.xe.shared.settings;

/**
 * Settings shared between apps. The splash screen only declares a field of this type and never
 * reads it, so it carries no members.
 */
public class SharedSettings {
}
