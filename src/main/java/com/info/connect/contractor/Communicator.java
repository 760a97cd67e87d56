/*
 * Declares a single void call with no arguments, named communicateToFragment2.
 */
package com.info.connect.contractor;

public interface Communicator
{
    public void communicateToFragment2();
}
