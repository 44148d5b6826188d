// Stand-in for the AF60 terminal SDK (com.zenrebex.pos.library): the kind of card the terminal read.
package com.zenrebex.pos.library.inter;

public enum AFCardType {
    NFC,
    MAGNETIC,
    IC
}
