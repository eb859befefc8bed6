package com.jaldanor.commonsHelpers;

//TODO: investigate the alternative of using List.get(<integer index>) = value;

public class RefInteger
{
    /**
     * Mutable holder, so a callee can change an int the caller still sees.
     */
    public int value;

    public RefInteger(int initValue)
    {
        this.value = initValue;
    }
}
