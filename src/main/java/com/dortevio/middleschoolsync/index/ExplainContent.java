/*
 * Holds explanation content as a block number and an array of Items, each bundling four SoundText
 * parts. toString uses Arrays.toString, which prints "null" when contents is unset.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

public class ExplainContent {

    /**
     * Item is an inner, non-static class, so creating one needs an enclosing ExplainContent
     * instance.
     */
    public class Item
    {
        public SoundText text;
        public SoundText summary;
        public SoundText theme;
        public SoundText exp;
        
        
        @Override
        public String toString() {
            return "Item [text=" + text + ", summary=" + summary + ", theme=" + theme + ", exp=" + exp + "]";
        }
    }
    
    public int block;
    public Item[] contents;
    
    @Override
    public String toString() {
        return "ExplainContent [block=" + block + ", contents=" + Arrays.toString(contents) + "]";
    }
    
    
}
