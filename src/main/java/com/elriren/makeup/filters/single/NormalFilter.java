package com.elriren.makeup.filters.single;

import com.elriren.gpuimage.GPUImageFilter;

/** Pass-through: draws the input as it is. */
public class NormalFilter extends GPUImageFilter {
}
