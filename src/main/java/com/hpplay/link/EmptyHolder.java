/*
 * An empty class with no fields or methods.
 */
package com.hpplay.link;

class EmptyHolder {
}
