// Replacement for Matisse's GlideEngine written for this app: the system picker draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
