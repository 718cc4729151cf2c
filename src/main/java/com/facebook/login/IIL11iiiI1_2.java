/*
 * Mutable holder extending iLiII1il_2, with public fields for a login request, several strings and
 * two flags; it defines no methods.
 */
package com.facebook.login;

import com.facebook.internal.iLiII1il_2;

public final class IIL11iiiI1_2 extends iLiII1il_2 {

    public I11iLlLIiIi1l_2 II1IlLi1iL;
    public String IIiLLLI1IIi11;
    public il1I1IlL11_2 ILill1111LIIi;
    public String iILLIILii;
    public boolean iLIIIIilI1ilI;
    public LoginClient.Request iLIIL1IiL1i;
    public boolean iLlll1lIIL;
    public String iilLiILi;
}
