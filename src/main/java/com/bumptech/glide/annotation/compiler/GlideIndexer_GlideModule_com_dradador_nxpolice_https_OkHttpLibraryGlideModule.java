package com.bumptech.glide.annotation.compiler;

/**
 * Index of Glide modules for the annotation processor.
 */
@com.bumptech.glide.annotation.compiler.Index(
    modules = "com.dradador.nxpolice.https.OkHttpLibraryGlideModule"
)
public class GlideIndexer_GlideModule_com_dradador_nxpolice_https_OkHttpLibraryGlideModule {}
