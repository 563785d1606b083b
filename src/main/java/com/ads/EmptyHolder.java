/*
 * Declares a package-private class with no fields or methods.
 */
package com.ads;

class EmptyHolder {
}
