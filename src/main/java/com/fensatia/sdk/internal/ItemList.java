/*
 * Message type with one repeated bytes field of KeyPath values, written as field 1 and read back
 * under tag 10. DEFAULT_INSTANCE is the frozen prototype from which builders start, and a builder
 * appends through accessAddAllItems, which calls addAllItems after ensureMutableItems.
 * dynamicMethod dispatches lifecycle operations: creating instances and builders, freezing,
 * merging through a visitor, parsing from a CodedInputStream and handing out a single lazily
 * created parser. writeTo and getSerializedSize walk the same list in the same order, and the size
 * is cached in memoizedSize.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public final class ItemList extends ProtoMessage<ItemList, ItemList.ItemListBuilder>
    implements MessageView {
  private static volatile MessageParser<ItemList> PARSER;
  // Step counters updated throughout the class
  private static int sequenceHolder = 0;
  private static int parserVersion = 1;
  private static final ItemList DEFAULT_INSTANCE;
  /**
   * items_ starts as the shared empty list and has to be replaced by a mutable copy before
   * anything is added to it.
   */
  private ByteUtil.ProtoList<KeyPath> items_ = ListWrapper.empty();

  static {
    DEFAULT_INSTANCE = new ItemList();
    // The default instance is frozen so that it can be shared as the starting point for every
    // builder.
    DEFAULT_INSTANCE.makeImmutable();
    int step = sequenceHolder + 109;
    parserVersion = step % 128;
    if ((step % 2 == 0 ? 0 : 1) != 1) {
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }
  }

  private ItemList() {}

  private List<KeyPath> getItemsList() {
    int step = sequenceHolder + 109;
    int next = parserVersion = step % 128;
    int parity = step % 2;
    ByteUtil.ProtoList<KeyPath> items = this.items_;
    int nextStep = next + 1;
    sequenceHolder = nextStep % 128;
    if ((nextStep % 2 == 0 ? 0 : 1) == 0) {
      return items;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Each builder is obtained from the shared default instance rather than from a fresh message.
   */
  public static ItemList.ItemListBuilder newBuilder() {
    int step = parserVersion + 33;
    sequenceHolder = step % 128;
    int parity = step % 2;
    ItemList.ItemListBuilder builder = DEFAULT_INSTANCE.newBuilderInstance();
    int nextStep = sequenceHolder + 111;
    parserVersion = nextStep % 128;
    int nextParity = nextStep % 2;
    return builder;
  }

  private void ensureMutableItems() {
    int step = parserVersion + 83;
    sequenceHolder = step % 128;
    int parity = step % 2;
    int zero = 0;
    ByteUtil.ProtoList<KeyPath> items;
    int size;
    if (parity != 0) {
      boolean mutable = this.items_.isMutable();
      int marker;
      try {
        int trap = 2 / 0;
        marker = !mutable ? 54 : 21;
      } catch (Throwable e) {
        throw e;
      }
      if (marker != 21) {
        items = this.items_;
        size = items.size();
        this.items_ = items.mutableCopyWithCapacity((size == 0 ? 69 : 86) != 86 ? 10 : size * 2);
      }
    } else if ((this.items_.isMutable() ? 1 : zero) == 0) {
      items = this.items_;
      size = items.size();
      // An immutable list is replaced by a mutable copy with capacity 10 when it is empty and
      // twice its size otherwise, e.g. 3 items give capacity 6.
      this.items_ = items.mutableCopyWithCapacity((size == 0 ? 69 : 86) != 86 ? 10 : size * 2);
    }
    int nextStep = parserVersion + 3;
    sequenceHolder = nextStep % 128;
    int nextParity = nextStep % 2;
  }

  private void addAllItems(Iterable<? extends KeyPath> value) {
    int step = parserVersion + 97;
    sequenceHolder = step % 128;
    int parity = step % 2;
    // The list is made mutable before the null check, so a null argument still leaves items_ as a
    // mutable copy.
    ensureMutableItems();
    Collection items = this.items_;
    if (value == null) {
      throw null;
    }
    // A ValueList is checked through its values() and then added in one addAll call below.
    if ((value instanceof ValueList ? 0 : 1) != 1) {
      AbstractProtoMessage.Builder.checkForNullValues(((ValueList) value).values());
    } else {
      // A plain Iterable is added one element at a time, and a null element throws
      // NullPointerException after the earlier elements have already been added.
      if ((value instanceof Collection ? 33 : 61) != 33) {
        for (Object element : value) {
          if (element == null) {
            throw null;
          }
          items.add(element);
        }
        return;
      }
      int nextStep = sequenceHolder + 47;
      parserVersion = nextStep % 128;
      int nextParity = nextStep % 2;
      // Collections go through checkForNullValues and are then added with a single addAll call.
      AbstractProtoMessage.Builder.checkForNullValues(value);
    }
    items.addAll((Collection) value);
  }

  /**
   * Package-level access to the prototype, used by the builder constructor.
   */
  static ItemList accessDefaultInstance() {
    int start = sequenceHolder;
    int step = start + 119;
    parserVersion = step % 128;
    int parity = step % 2;
    ItemList instance = ItemList.DEFAULT_INSTANCE;
    int nextStep = start + 45;
    parserVersion = nextStep % 128;
    if ((nextStep % 2 == 0 ? 12 : 97) != 12) {
      return instance;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Lets the builder change its own instance through the private addAllItems.
   */
  static void accessAddAllItems(ItemList message, Iterable values) {
    int step = parserVersion + 99;
    sequenceHolder = step % 128;
    int parity = step % 2;
    message.addAllItems(values);
    int nextStep = parserVersion + 93;
    sequenceHolder = nextStep % 128;
    if ((nextStep % 2 != 0 ? 61 : 9) == 9) {
      return;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  @Override
  public final void writeTo(CodedOutputStream output) {
    int step = sequenceHolder + 33;
    parserVersion = step % 128;
    int parity = step % 2;
    // Each item is written as field 1 in list order, and this is the order in which
    // MERGE_FROM_STREAM reads the items back.
    for (int index = 0; (index < items_.size() ? 15 : 18) != 18; index++) {
      int loopStep = parserVersion + 55;
      sequenceHolder = loopStep % 128;
      int loopParity = loopStep % 2;
      output.writeBytes(1, items_.get(index));
    }
  }

  @Override
  public final Object dynamicMethod(
      ProtoMessage.MethodToInvoke method,
      Object arg0, Object arg1) {
    int done = 0;
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ItemList();
      case IS_INITIALIZED:
        return ItemList.DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        // Freezing the list is enough to freeze the message, because items_ is its only field.
        this.items_.makeImmutable();
        return null;
      case NEW_BUILDER:
        return new ItemList.ItemListBuilder((byte) 0);
      case VISIT:
        {
          ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg0;
          ItemList other = (ItemList) arg1;
          // The visitor decides how this list and other's list combine, and the result replaces
          // items_.
          this.items_ = visitor.visitList(this.items_, other.items_);
          ProtoMessage.FieldSetHolder mergeVisitor = ProtoMessage.FieldSetHolder.INSTANCE;
          return this;
        }
      case MERGE_FROM_STREAM:
        {
          CodedInputStream input = (CodedInputStream) arg0;
          // Tags are read until tag 0, or until skipField returns false for an unknown tag; any
          // other unknown field is skipped.
          while (done == 0) {
            try {
              try {
                int tag = input.readTag();
                if (tag != 0) {
                  int capacity = 10;
                  // Tag 10 means field 1, length-delimited; each value is appended after applying
                  // the same copy-on-first-write capacity rule as ensureMutableItems.
                  if (tag == 10) {
                    if (!this.items_.isMutable()) {
                      ByteUtil.ProtoList<KeyPath> items = this.items_;
                      int size = items.size();
                      if (size != 0) {
                        capacity = size * 2;
                      }
                      this.items_ = items.mutableCopyWithCapacity(capacity);
                    }
                    this.items_.add(input.readBytes());
                    continue;
                  }
                  if (input.skipField(tag)) {
                    continue;
                  }
                }
                done = 1;
              } catch (InvalidProtocolBufferException invalid) {
                // The message, possibly part-filled, is attached to the error before it is wrapped
                // in an unchecked exception.
                invalid.errorInfo = this;
                throw new RuntimeException(invalid);
              } catch (IOException e) {
                String message = e.getMessage();
                // A plain IOException is first turned into an InvalidProtocolBufferException so
                // that both failure paths throw the same kind of error.
                InvalidProtocolBufferException invalid = new InvalidProtocolBufferException(message);
                invalid.errorInfo = this;
                throw new RuntimeException(invalid);
              }
            } catch (Throwable e) {
              throw e;
            }
          }
          break;
        }
      case GET_DEFAULT_INSTANCE:
        break;
      case GET_PARSER:
        // Because the field is volatile and the null check is repeated inside the lock, concurrent
        // callers create at most one parser.
        if (PARSER == null) {
          synchronized (ItemList.class) {
            if (PARSER == null) {
              PARSER = new ProtoMessage.ParserWrapper<>(ItemList.DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    // GET_DEFAULT_INSTANCE and a finished stream merge both end here and return the prototype.
    return ItemList.DEFAULT_INSTANCE;
  }

  @Override
  public final int getSerializedSize() {
    int step = parserVersion + 35;
    sequenceHolder = step % 128;
    if ((step % 2 != 0 ? 0 : 1) == 1) {
      // memoizedSize of -1 means the size has not yet been computed; any other value is returned
      // as the cached size.
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      }
      int total = 0;
      for (int index = 0; (index < items_.size() ? 76 : 46) == 76; index++) {
        int loopStep = sequenceHolder + 59;
        parserVersion = loopStep % 128;
        int loopParity = loopStep % 2;
        total += CodedOutputStream.computeLengthDelimitedFieldSize(items_.get(index).size());
      }
      // One byte per item is added for the tag, since tag 10 fits in a single varint byte.
      return this.memoizedSize = total + 0 + getItemsList().size() * 1;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Builder whose instance begins as the shared prototype.
   */
  public static final class ItemListBuilder
      extends ProtoMessage.MessageBuilder<ItemList, ItemList.ItemListBuilder>
      implements MessageView {
    private static int builderSeed = 0;
    private static int builderSeedNext = 1;

    private ItemListBuilder() {
      super(ItemList.accessDefaultInstance());
    }

    /**
     * The byte argument only gives dynamicMethod's NEW_BUILDER case a reachable constructor.
     */
    ItemListBuilder(byte ignored) {
      this();
    }

    /**
     * copyOnWrite is called before the append, and the builder itself is returned so that calls
     * can be chained.
     */
    public final ItemList.ItemListBuilder addAllItemsBuilder(Iterable<? extends KeyPath> values) {
      int step = builderSeed + 41;
      builderSeedNext = step % 128;
      int parity = step % 2;
      copyOnWrite();
      ItemList.accessAddAllItems((ItemList) instance, values);
      int nextStep = builderSeedNext + 3;
      builderSeed = nextStep % 128;
      int nextParity = nextStep % 2;
      return this;
    }
  }
}
