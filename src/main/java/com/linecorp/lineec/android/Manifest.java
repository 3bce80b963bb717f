/*
 * An empty final class that declares no members.
 */
package com.linecorp.lineec.android;

public final class Manifest {
}
