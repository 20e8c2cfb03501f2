/*
 * Describes a command by a name, optional string arguments and an integer flags value. The
 * one-argument and varargs forms set flags to Integer.MAX_VALUE. The three-argument form sets it
 * to 28. Only the one-argument form leaves arguments null.
 */
package com.fensatia.sdk.internal;

public final class CommandSpec
{
    public final String name;
    public final String[] arguments;
    public final int  flags;
    
    public CommandSpec(String name)
    {
        this.name = name;
        this.arguments = null;
        this.flags = Integer.MAX_VALUE;
    }

    public CommandSpec(String name, String ...arguments)
    {
        this.name = name;
        this.arguments = arguments;
        this.flags = Integer.MAX_VALUE;
    }
    
    public CommandSpec(String name, String[] arguments, byte required)
    {
        this.name = name;
        this.arguments = arguments;
        this.flags = 28;
    }
}
