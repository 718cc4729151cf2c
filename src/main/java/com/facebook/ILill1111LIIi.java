/*
 * Contract of two no-argument methods, each returning a string.
 */
package com.facebook;

public interface ILill1111LIIi 

{
    String II1IlLi1iL();

    String i1lLLiILI();
}
