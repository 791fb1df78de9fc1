/*
 * Adapts InitialIndexer.getInitial to the KeyExtractor interface, so the grouped map keys each
 * name by the initial that the indexer derives for it.
 */
package com.teldalix.daokoudai.daokoujihua.common.assort;

/**
 * 分组索引
 */

class InitialKeyFunction implements com.teldalix.daokoudai.daokoujihua.common.assort.grouping.KeyExtractor<String,String> {
    final InitialIndexer indexer;
    InitialKeyFunction(InitialIndexer indexer) {
        this.indexer = indexer;
    }

    @Override
    public String extractKey(String src) {
        return indexer.getInitial(src);
    }
}
