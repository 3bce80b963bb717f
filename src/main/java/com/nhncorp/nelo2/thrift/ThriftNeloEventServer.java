/*
 * An empty class that declares no fields, constructors or methods of its own.
 */
package com.nhncorp.nelo2.thrift;

public class ThriftNeloEventServer
{
}
