/*
 * Icon kinds for modal windows; GraphicUtils maps each one to a drawable.
 */
package com.ElvoVia.Utils;

public enum ModalWindowIcon
{
	Information, Notification, Error
}
