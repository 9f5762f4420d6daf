package com.sun.jimi.core;

/**
 * Stand-in for Jimi (com.sun.jimi, which no registry serves): the error of a failed image read or write.
 */
public class JimiException extends Exception
{
	public JimiException(String message)
	{
		super(message);
	}
}
