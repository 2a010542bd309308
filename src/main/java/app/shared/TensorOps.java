/*
 * Static float-tensor math over row-major flat arrays: convolution, pooling, matrix product,
 * embedding lookup, softmax and reshaping helpers. Each method first asks ErrorGuard whether this
 * class is disabled; if so it does nothing or returns null. Any Throwable is handed to
 * ErrorGuard.handleThrowable, after which the method returns null or simply returns. Callers must
 * therefore treat a null result as failure. Shape mismatches show up only as index exceptions
 * routed the same way. Every loop checks its bound before starting, so a zero dimension just
 * leaves the output empty.
 */
package app.shared;

public final class TensorOps {
	public static final TensorOps INSTANCE = new TensorOps();

	/**
	 * Adds a bias vector indexed by the last axis to every position of a [d0, d1, d2] tensor,
	 * overwriting x in place.
	 */
	public static final void addBiasInPlace(FloatTensor x, FloatTensor floatTensor) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return;
		}
		try {
			NullChecks.checkParameter(x, "x");
			NullChecks.checkParameter(floatTensor, "b");
			int dim = x.getDim(0);
			int dim2 = x.getDim(1);
			int dim3 = x.getDim(2);
			float[] data = x.getData();
			float[] data2 = floatTensor.getData();
			if (dim > 0) {
				int i2 = 0;
				while (true) {
					int i3 = i2 + 1;
					if (dim2 > 0) {
						int i4 = 0;
						while (true) {
							int i5 = i4 + 1;
							if (dim3 > 0) {
								int i6 = 0;
								while (true) {
									int i7 = i6 + 1;
									// Flat index i*d1*d2 + j*d2 + k; the bias is read at k only.
									// For d2 = 3, every row gets bias[0..2] added to its three
									// entries.
									data[(i2 * dim2 * dim3) + (i4 * dim3) + i6] = data2[i6] + data[(i2 * dim2 * dim3) + (i4 * dim3) + i6];
									if (i7 >= dim3) {
										break;
									}
									i6 = i7;
								}
							}
							if (i5 >= dim2) {
								break;
							}
							i4 = i5;
						}
					}
					if (i3 >= dim) {
						return;
					} else {
						i2 = i3;
					}
				}
			} else {
				return;
			}
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
			return;
		}
	}

	/**
	 * Joins 2-D tensors side by side. The row count comes from the first tensor, and the output
	 * width is the sum of all their column counts.
	 */
	public static final FloatTensor concatColumns(FloatTensor[] floatTensorArr) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return null;
		}
		try {
			NullChecks.checkParameter(floatTensorArr, "tensors");
			int dim = floatTensorArr[0].getDim(0);
			int length = floatTensorArr.length - 1;
			int dim2 = 0;
			if (length >= 0) {
				int i3 = 0;
				while (true) {
					int i4 = i3 + 1;
					dim2 += floatTensorArr[i3].getDim(1);
					if (i4 > length) {
						break;
					}
					i3 = i4;
				}
			}
			// For inputs [2,3] and [2,1], the output is [2,4].
			FloatTensor floatTensor = new FloatTensor(new int[]{dim, dim2});
			float[] data = floatTensor.getData();
			if (dim > 0) {
				int i5 = 0;
				while (true) {
					int i6 = i5 + 1;
					// Each output row starts at row*totalWidth. Every input's row is appended in
					// array order: for row 1 above, three floats come from offset 3 of the first
					// tensor, then one float from offset 1 of the second.
					int offset = i5 * dim2;
					int shapeLength = floatTensorArr.length;
					int i7 = shapeLength - 1;
					if (i7 >= 0) {
						int i9 = 0;
						while (true) {
							int i10 = i9 + 1;
							float[] data2 = floatTensorArr[i9].getData();
							int dim3 = floatTensorArr[i9].getDim(1);
							System.arraycopy(data2, i5 * dim3, data, offset, dim3);
							offset += dim3;
							if (i10 > i7) {
								break;
							}
							i9 = i10;
						}
					}
					if (i6 >= dim) {
						break;
					}
					i5 = i6;
				}
			}
			return floatTensor;
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
			return null;
		}
	}

	// Valid 1D convolution; w is laid out as [kernel, inChannels, outChannels].
	public static final FloatTensor conv1d(FloatTensor x, FloatTensor w) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return null;
		}
		try {
			NullChecks.checkParameter(x, "x");
			NullChecks.checkParameter(w, "w");
			// x is [batch, length, inChannels]; the result is [batch, length - kernel + 1,
			// outChannels], with no padding and stride 1.
			int dim = x.getDim(0);
			int dim2 = x.getDim(1);
			int dim3 = x.getDim(2);
			int dim4 = w.getDim(0);
			// For length 5 and kernel 3 there are 3 output positions, starting at 0, 1 and 2.
			int i2 = (dim2 - dim4) + 1;
			int dim5 = w.getDim(2);
			FloatTensor floatTensor = new FloatTensor(new int[]{dim, i2, dim5});
			float[] data = x.getData();
			float[] data2 = floatTensor.getData();
			float[] data3 = w.getData();
			if (dim > 0) {
				int i4 = 0;
				while (true) {
					int i5 = i4 + 1;
					if (dim5 > 0) {
						int i6 = 0;
						while (true) {
							int i7 = i6 + 1;
							if (i2 > 0) {
								int i8 = 0;
								while (true) {
									int i9 = i8 + 1;
									float sum = 0.0f;
									if (dim4 > 0) {
										int i10 = 0;
										while (true) {
											int i11 = i10 + 1;
											if (dim3 > 0) {
												int i12 = 0;
												// i12 is incremented before use and the index
												// subtracts 1, so the effective channel runs from 0
												// to inChannels - 1. The sum is x[b, t+k, c] * w[k,
												// c, o] over every k and c.
												do {
													int i13 = i12 + 1;
													i12 = i13;
													sum += (data[((((dim2 * i4) * dim3) + ((i10 + i8) * dim3)) + i12) - 1] * data3[((((i10 * dim3) + i12) - 1) * dim5) + i6]);
												} while (i12 < dim3);
											}
											if (i11 >= dim4) {
												break;
											}
											i10 = i11;
										}
									}
									// Output flat index b*outLen*outC + t*outC + o.
									data2[((i4 * dim5) * i2) + (i8 * dim5) + i6] = sum;
									if (i9 >= i2) {
										break;
									}
									i8 = i9;
								}
							}
							if (i7 >= dim5) {
								break;
							}
							i6 = i7;
						}
					}
					if (i5 >= dim) {
						return floatTensor;
					} else {
						i4 = i5;
					}
				}
			} else {
				return floatTensor;
			}
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
			return null;
		}
	}

	/**
	 * Computes x·w and then adds b[j] to column j of every row. The column count comes from b, so
	 * b must be as long as w has columns.
	 */
	public static final FloatTensor linear(FloatTensor x, FloatTensor w, FloatTensor b) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return null;
		}
		try {
			NullChecks.checkParameter(x, "x");
			NullChecks.checkParameter(w, "w");
			NullChecks.checkParameter(b, "b");
			int dim = x.getDim(0);
			int dim2 = b.getDim(0);
			FloatTensor matmul = matmul(x, w);
			float[] data = b.getData();
			float[] data2 = matmul.getData();
			if (dim > 0) {
				int i2 = 0;
				while (true) {
					int i3 = i2 + 1;
					if (dim2 > 0) {
						int i4 = 0;
						while (true) {
							int i5 = i4 + 1;
							data2[(i2 * dim2) + i4] = data[i4] + data2[(i2 * dim2) + i4];
							if (i5 >= dim2) {
								break;
							}
							i4 = i5;
						}
					}
					if (i3 >= dim) {
						return matmul;
					} else {
						i2 = i3;
					}
				}
			} else {
				return matmul;
			}
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
			return null;
		}
	}

	// Looks up an embedding row for each token of each text.
	public static final FloatTensor embed(String[] texts, int seqLen, FloatTensor embedding) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return null;
		}
		try {
			// The output is [texts.length, seqLen, embeddingWidth]. Each token id selects one row
			// of the embedding table.
			NullChecks.checkParameter(texts, "texts");
			NullChecks.checkParameter(embedding, "w");
			int length = texts.length;
			int dim = embedding.getDim(1);
			FloatTensor result = new FloatTensor(new int[]{length, seqLen, dim});
			float[] data = result.getData();
			float[] data2 = embedding.getData();
			if (length > 0) {
				int i2 = 0;
				while (true) {
					int i3 = i2 + 1;
					// The tokenizer must return at least seqLen ids, and each id must be below the
					// table's row count, or the copy throws and the method returns null.
					int[] tokens = Tokenizer.INSTANCE.tokenize(texts[i2], seqLen);
					if (seqLen > 0) {
						int i4 = 0;
						while (true) {
							int i5 = i4 + 1;
							// Copies the embedding row starting at id*width into slot (text,
							// position).
							System.arraycopy(data2, tokens[i4] * dim, data, ((dim * seqLen) * i2) + (i4 * dim), dim);
							if (i5 >= seqLen) {
								break;
							}
							i4 = i5;
						}
					}
					if (i3 >= length) {
						return result;
					} else {
						i2 = i3;
					}
				}
			} else {
				return result;
			}
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
			return null;
		}
	}

	// Collapses all dimensions from the given index onward into a single one.
	public static final void flattenFrom(FloatTensor x, int dim) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return;
		}
		try {
			NullChecks.checkParameter(x, "x");
			// Ranks at or below dim leave the shape untouched.
			if (dim >= x.getRank()) {
				return;
			}
			int rank = x.getRank();
			// Product of the trailing dimensions: for shape [2,3,4] and dim 1 it is 12, giving the
			// new shape [2,12].
			int dim2 = 1;
			if (dim < rank) {
				int i2 = dim;
				while (true) {
					int i3 = i2 + 1;
					dim2 *= x.getDim(i2);
					if (i3 >= rank) {
						break;
					} else {
						i2 = i3;
					}
				}
			}
			int[] iArr = new int[dim + 1];
			if (dim > 0) {
				int i5 = 0;
				while (true) {
					int i6 = i5 + 1;
					iArr[i5] = x.getDim(i5);
					if (i6 >= dim) {
						break;
					}
					i5 = i6;
				}
			}
			iArr[dim] = dim2;
			// Only the shape changes; the flat data keeps its order, which is exactly the
			// row-major layout of the flattened shape.
			x.reshape(iArr);
			return;
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
			return;
		}
	}

	// Stride-1 max pooling along the second dimension.
	public static final FloatTensor maxPool1d(FloatTensor x, int kernel) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return null;
		}
		try {
			NullChecks.checkParameter(x, "x");
			int dim = x.getDim(0);
			int dim2 = x.getDim(1);
			int dim3 = x.getDim(2);
			// The output length is length - kernel + 1; for length 4 and kernel 2 there are 3
			// windows, out[t] = max(x[t], x[t+1]), per channel.
			int i2 = (dim2 - kernel) + 1;
			FloatTensor result = new FloatTensor(new int[]{dim, i2, dim3});
			float[] data = x.getData();
			float[] data2 = result.getData();
			if (dim > 0) {
				int i4 = 0;
				while (true) {
					int i5 = i4 + 1;
					if (dim3 > 0) {
						int i6 = 0;
						while (true) {
							int i7 = i6 + 1;
							if (i2 > 0) {
								int i8 = 0;
								while (true) {
									int i9 = i8 + 1;
									int i10 = i8 * dim3;
									int i11 = ((i4 * i2) * dim3) + i10 + i6;
									int i12 = ((i4 * dim2 * dim3) + i10) + i6;
									// Starting at negative infinity makes any real value win the
									// first comparison; with kernel 0 the output stays negative
									// infinity.
									data2[i11] = Float.NEGATIVE_INFINITY;
									if (kernel > 0) {
										int i13 = 0;
										while (true) {
											int i14 = i13 + 1;
											data2[i11] = Math.max(data2[i11], data[i12 + (i13 * dim3)]);
											if (i14 >= kernel) {
												break;
											}
											i13 = i14;
										}
									}
									if (i9 >= i2) {
										break;
									}
									i8 = i9;
								}
							}
							if (i7 >= dim3) {
								break;
							}
							i6 = i7;
						}
					}
					if (i5 >= dim) {
						return result;
					} else {
						i4 = i5;
					}
				}
			} else {
				return result;
			}
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
			return null;
		}
	}

	/**
	 * Multiplies [n,k] by [k,m] into a new [n,m]. The inner size k is taken from w's rows; x's
	 * second dimension is not read.
	 */
	public static final FloatTensor matmul(FloatTensor x, FloatTensor w) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return null;
		}
		try {
			NullChecks.checkParameter(x, "x");
			NullChecks.checkParameter(w, "w");
			int dim = x.getDim(0);
			int dim2 = w.getDim(0);
			int dim3 = w.getDim(1);
			FloatTensor result = new FloatTensor(new int[]{dim, dim3});
			float[] data = x.getData();
			float[] data2 = w.getData();
			float[] data3 = result.getData();
			if (dim > 0) {
				int i2 = 0;
				while (true) {
					int i3 = i2 + 1;
					if (dim3 > 0) {
						int i4 = 0;
						while (true) {
							int i5 = i4 + 1;
							data3[(i2 * dim3) + i4] = 0.0f;
							if (dim2 > 0) {
								int i6 = 0;
								while (true) {
									int i7 = i6 + 1;
									// Accumulates directly in the output cell, which was reset to
									// 0 just above.
									data3[(i2 * dim3) + i4] = data3[(i2 * dim3) + i4] + (data[(i2 * dim2) + i6] * data2[(i6 * dim3) + i4]);
									if (i7 >= dim2) {
										break;
									}
									i6 = i7;
								}
							}
							if (i5 >= dim3) {
								break;
							}
							i4 = i5;
						}
					}
					if (i3 >= dim) {
						return result;
					} else {
						i2 = i3;
					}
				}
			} else {
				return result;
			}
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
			return null;
		}
	}

	/**
	 * Clamps negatives to 0 in place. NaN fails the < 0 test and is left unchanged.
	 */
	public static final void reluInPlace(FloatTensor x) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return;
		}
		try {
			NullChecks.checkParameter(x, "x");
			float[] data = x.getData();
			int length = data.length - 1;
			if (0 <= length) {
				int i2 = 0;
				while (true) {
					int i3 = i2 + 1;
					if (data[i2] < 0.0f) {
						data[i2] = 0.0f;
					}
					if (i3 <= length) {
						i2 = i3;
					} else {
						return;
					}
				}
			}
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
		}
	}

	/**
	 * Normalises each row of a 2-D tensor in place so its entries are positive and sum to 1.
	 */
	public static final void softmaxRows(FloatTensor x) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return;
		}
		try {
			NullChecks.checkParameter(x, "x");
			int i2;
			int dim = x.getDim(0);
			int dim2 = x.getDim(1);
			float[] data = x.getData();
			if (dim > 0) {
				i2 = 0;
				while (true) {
					int i3 = i2 + 1;
					int i4 = i2 * dim2;
					int i5 = i4 + dim2;
					// The row maximum is subtracted before exp, so the largest term becomes exp(0)
					// = 1 and nothing overflows. Row [1, 2] gives exp(-1) ≈ 0.368 and 1, sum
					// 1.368, and results ≈ [0.269, 0.731].
					float maxValue = Float.NEGATIVE_INFINITY;
					if (i4 < i5) {
						int i6 = i4;
						while (true) {
							int i7 = i6 + 1;
							if (data[i6] > maxValue) {
								maxValue = data[i6];
							}
							if (i7 >= i5) {
								break;
							}
							i6 = i7;
						}
					}
					float sum = 0.0f;
					if (i4 < i5) {
						int i8 = i4;
						while (true) {
							int i9 = i8 + 1;
							data[i8] = (float) Math.exp(data[i8] - maxValue);
							sum += data[i8];
							if (i9 >= i5) {
								break;
							}
							i8 = i9;
						}
					}
					if (i4 < i5) {
						while (true) {
							int i10 = i4 + 1;
							// This pass reuses i4 as its cursor, which is safe because i4 is
							// recomputed from i2 at the start of each row.
							data[i4] = data[i4] / sum;
							if (i10 >= i5) {
								break;
							}
							i4 = i10;
						}
					}
					if (i3 >= dim) {
						return;
					} else {
						i2 = i3;
					}
				}
			} else {
				return;
			}
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
			return;
		}
	}

	/**
	 * Returns a new [cols, rows] tensor where out[j, i] = x[i, j]; the input is not changed.
	 */
	public static final FloatTensor transpose(FloatTensor x) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return null;
		}
		try {
			NullChecks.checkParameter(x, "x");
			int dim = x.getDim(0);
			int dim2 = x.getDim(1);
			FloatTensor result = new FloatTensor(new int[]{dim2, dim});
			float[] data = x.getData();
			float[] data2 = result.getData();
			if (dim > 0) {
				int i2 = 0;
				while (true) {
					int i3 = i2 + 1;
					if (dim2 > 0) {
						int i4 = 0;
						while (true) {
							int i5 = i4 + 1;
							data2[(i4 * dim) + i2] = data[(i2 * dim2) + i4];
							if (i5 >= dim2) {
								break;
							}
							i4 = i5;
						}
					}
					if (i3 >= dim) {
						return result;
					} else {
						i2 = i3;
					}
				}
			} else {
				return result;
			}
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
			return null;
		}
	}

	// Reverses the order of the three dimensions.
	public static final FloatTensor permute3d(FloatTensor tensor) {
		if (ErrorGuard.isDisabled(TensorOps.class)) {
			return null;
		}
		try {
			NullChecks.checkParameter(tensor, "x");
			int dim = tensor.getDim(0);
			int dim2 = tensor.getDim(1);
			int dim3 = tensor.getDim(2);
			FloatTensor result = new FloatTensor(new int[]{dim3, dim2, dim});
			float[] data = tensor.getData();
			float[] data2 = result.getData();
			if (dim > 0) {
				int i2 = 0;
				while (true) {
					int i3 = i2 + 1;
					if (dim2 > 0) {
						int i4 = 0;
						while (true) {
							int i5 = i4 + 1;
							if (dim3 > 0) {
								int i6 = 0;
								while (true) {
									int i7 = i6 + 1;
									// For shape [a,b,c] the result is [c,b,a], with out[k, j, i] =
									// x[i, j, k]; the middle axis keeps its position.
									data2[((i6 * dim) * dim2) + (i4 * dim) + i2] = data[((i2 * dim2) * dim3) + (i4 * dim3) + i6];
									if (i7 >= dim3) {
										break;
									}
									i6 = i7;
								}
							}
							if (i5 >= dim2) {
								break;
							}
							i4 = i5;
						}
					}
					if (i3 >= dim) {
						return result;
					} else {
						i2 = i3;
					}
				}
			} else {
				return result;
			}
		} catch (Throwable th) {
			ErrorGuard.handleThrowable(th, TensorOps.class);
			return null;
		}
	}
}
