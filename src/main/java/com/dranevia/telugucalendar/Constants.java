/*
 * Empty final class that declares no members and adds no behaviour.
 */
package com.dranevia.telugucalendar;

public final class Constants {
}
