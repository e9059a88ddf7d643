package mana.data.mapping;

public class IKeyGenerator {
}
